package com.melvarel.agentapp.v3.component.main;

import dagger.android.AndroidInjector;

/**
 * Dagger-Android injector for MainActivity; Factory creates one per activity.
 */
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
  interface Factory extends AndroidInjector.Factory<MainActivity> {}
}
