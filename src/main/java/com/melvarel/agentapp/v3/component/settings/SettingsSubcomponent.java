package com.melvarel.agentapp.v3.component.settings;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * NotificationSettingsFragment.
 */
public interface SettingsSubcomponent extends h.b.b<NotificationSettingsFragment> {

  interface Builder extends h.b.b.a<NotificationSettingsFragment> {
  }
}
