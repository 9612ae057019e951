/*
 * Dagger subcomponent that injects a MainActivity. Unlike the other activity subcomponents, it
 * also installs MainModule, whose provide methods the factories in this package call.
 */
package com.melvarel.agentapp.v3.component.main;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, MainActivitySubcomponent.Bind.class, com.melvarel.agentapp.v3.component.main.MainModule.class})
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<MainActivity> {
  }

  @Module
  abstract class Bind {
    /**
     * Requests for AppCompatActivity resolve to the MainActivity instance handed to the factory.
     */
    @Binds
    abstract androidx.appcompat.app.AppCompatActivity target(MainActivity target);
  }
}
