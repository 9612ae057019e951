/*
 * Dagger subcomponent that injects a LoginActivity, using the shared activity module plus the
 * local Bind module.
 */
package com.melvarel.agentapp.v3.component.login;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, LoginActivitySubcomponent.Bind.class})
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<LoginActivity> {
  }

  @Module
  abstract class Bind {
    /**
     * Requests for AppCompatActivity in this subcomponent resolve to the LoginActivity instance
     * handed to the factory.
     */
    @Binds
    abstract androidx.appcompat.app.AppCompatActivity target(LoginActivity target);
  }
}
