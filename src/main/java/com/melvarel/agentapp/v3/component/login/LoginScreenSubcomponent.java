package com.melvarel.agentapp.v3.component.login;

import dagger.android.AndroidInjector;

/**
 * Injects LoginFragment; Factory creates one injector per fragment instance.
 */
public interface LoginScreenSubcomponent extends AndroidInjector<LoginFragment> {
  interface Factory extends AndroidInjector.Factory<LoginFragment> {}
}
