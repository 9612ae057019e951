package com.melvarel.agentapp.v3.component.settings;

import dagger.android.AndroidInjector;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * NotificationTickerSettingsFragment.
 */
public interface SettingsDetailSubcomponent extends AndroidInjector<NotificationTickerSettingsFragment> {

  interface Builder extends AndroidInjector.Factory<NotificationTickerSettingsFragment> {
  }
}
