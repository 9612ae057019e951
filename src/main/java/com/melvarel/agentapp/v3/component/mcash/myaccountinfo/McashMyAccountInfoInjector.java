package com.melvarel.agentapp.v3.component.mcash.myaccountinfo;

import dagger.android.AndroidInjector;

/**
 * Injector and Builder are both typed to McashMyAccountInfoFragment and must stay matched.
 */
public interface McashMyAccountInfoInjector extends AndroidInjector<McashMyAccountInfoFragment> {
  interface Builder extends AndroidInjector.Factory<McashMyAccountInfoFragment> {
  }
}
