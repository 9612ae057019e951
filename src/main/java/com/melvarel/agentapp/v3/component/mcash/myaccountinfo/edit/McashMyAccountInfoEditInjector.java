package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit;

import dagger.android.AndroidInjector;

/**
 * Injector and Builder are both typed to McashMyAccountInfoEditFragment and must stay matched.
 */
public interface McashMyAccountInfoEditInjector extends AndroidInjector<McashMyAccountInfoEditFragment> {
  interface Builder extends AndroidInjector.Factory<McashMyAccountInfoEditFragment> {
  }
}
