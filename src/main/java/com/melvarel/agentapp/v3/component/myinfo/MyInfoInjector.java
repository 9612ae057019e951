package com.melvarel.agentapp.v3.component.myinfo;

import dagger.android.AndroidInjector;

/**
 * Injector and Builder are both typed to MyInfoFragment and must stay matched.
 */
public interface MyInfoInjector extends AndroidInjector<MyInfoFragment> {
    interface Builder extends AndroidInjector.Factory<MyInfoFragment> {
    }
}
