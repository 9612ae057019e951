package com.melvarel.agentapp.v3.base;

import dagger.android.AndroidInjector;

/**
 * Injects a SingleFragmentDaggerReduxActivity. Its Factory builds an injector for one given
 * activity instance.
 */
public interface ReduxActivityInjector extends AndroidInjector<SingleFragmentDaggerReduxActivity> {
   public interface Factory extends AndroidInjector.Factory<SingleFragmentDaggerReduxActivity> {
   }
}
