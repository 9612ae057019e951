/*
 * Dagger subcomponent that injects a NotificationTickerSettingsFragment, using the shared fragment
 * screen module and a binding for the fragment.
 */
package com.melvarel.agentapp.v3.component.settings;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, SettingsDetailSubcomponent.Bind.class})
public interface SettingsDetailSubcomponent extends AndroidInjector<NotificationTickerSettingsFragment> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<NotificationTickerSettingsFragment> {
  }

  @Module
  abstract class Bind {
    /**
     * Supplies the injected NotificationTickerSettingsFragment wherever an androidx Fragment is
     * requested within this subcomponent.
     */
    @Binds
    abstract androidx.fragment.app.Fragment target(NotificationTickerSettingsFragment target);
  }
}
