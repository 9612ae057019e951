package com.melvarel.agentapp.v3.component.settings;

import dagger.android.AndroidInjector;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * NotificationSettingsFragment.
 */
public interface SettingsSubcomponent extends AndroidInjector<NotificationSettingsFragment> {

  interface Builder extends AndroidInjector.Factory<NotificationSettingsFragment> {
  }
}
