package com.melvarel.agentapp.v3.component.settings;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * NotificationTickerSettingsFragment.
 */
public interface SettingsDetailSubcomponent extends h.b.b<NotificationTickerSettingsFragment> {

  interface Builder extends h.b.b.a<NotificationTickerSettingsFragment> {
  }
}
