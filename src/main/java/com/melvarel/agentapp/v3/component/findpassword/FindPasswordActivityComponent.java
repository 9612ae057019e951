package com.melvarel.agentapp.v3.component.findpassword;

import dagger.android.AndroidInjector;

/**
 * Targets FindPasswordFragment. It declares no members beyond those of AndroidInjector.
 */
public interface FindPasswordActivityComponent extends AndroidInjector<FindPasswordFragment> {
    interface Builder extends AndroidInjector.Factory<FindPasswordFragment> {
    }
}
