package com.melvarel.agentapp.v3.component.login;

import dagger.android.AndroidInjector;

/**
 * Dagger-Android injector for LoginActivity; Factory creates one per activity instance.
 */
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
  interface Factory extends AndroidInjector.Factory<LoginActivity> {}
}
