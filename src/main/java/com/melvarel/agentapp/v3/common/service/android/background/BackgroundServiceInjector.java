/*
 * Dagger subcomponent that injects a BackgroundService using the BackgroundServiceProvider module;
 * it is built through the nested factory, which takes the service instance.
 */
package com.melvarel.agentapp.v3.common.service.android.background;

import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.common.service.android.background.BackgroundServiceProvider.class})
public interface BackgroundServiceInjector extends AndroidInjector<BackgroundService> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<BackgroundService> {
  }
}
