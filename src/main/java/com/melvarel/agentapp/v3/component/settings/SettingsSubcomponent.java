/*
 * Dagger subcomponent that injects a NotificationSettingsFragment, using the shared fragment
 * screen module and a binding for the fragment.
 */
package com.melvarel.agentapp.v3.component.settings;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, SettingsSubcomponent.Bind.class})
public interface SettingsSubcomponent extends AndroidInjector<NotificationSettingsFragment> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<NotificationSettingsFragment> {
  }

  @Module
  abstract class Bind {
    /**
     * Supplies the injected NotificationSettingsFragment wherever this graph needs an androidx
     * Fragment.
     */
    @Binds
    abstract androidx.fragment.app.Fragment target(NotificationSettingsFragment target);
  }
}
