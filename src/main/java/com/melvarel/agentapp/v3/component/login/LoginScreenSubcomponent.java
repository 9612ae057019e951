/*
 * Dagger subcomponent that injects a LoginFragment, using the shared fragment module plus the
 * local Bind module.
 */
package com.melvarel.agentapp.v3.component.login;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, LoginScreenSubcomponent.Bind.class})
public interface LoginScreenSubcomponent extends AndroidInjector<LoginFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<LoginFragment> {
  }

  @Module
  abstract class Bind {
    /**
     * Requests for a Fragment in this subcomponent resolve to the LoginFragment instance handed to
     * the factory.
     */
    @Binds
    abstract androidx.fragment.app.Fragment target(LoginFragment target);
  }
}
