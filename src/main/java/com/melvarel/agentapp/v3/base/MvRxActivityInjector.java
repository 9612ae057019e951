package com.melvarel.agentapp.v3.base;

import dagger.android.AndroidInjector;

/**
 * Injects a SingleFragmentDaggerMvRxActivity. Its Factory builds an injector for one given
 * activity instance.
 */
public interface MvRxActivityInjector extends AndroidInjector<SingleFragmentDaggerMvRxActivity> {
   public interface Factory extends AndroidInjector.Factory<SingleFragmentDaggerMvRxActivity> {
   }
}
