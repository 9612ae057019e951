package com.melvarel.agentapp.v3.component.settings;

import com.melvarel.agentapp.v3.component.settings.preferences.ApplicationSettingsFragment;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * ApplicationSettingsFragment.
 */
public interface PageSubcomponent extends h.b.b<ApplicationSettingsFragment> {

  interface Builder extends h.b.b.a<ApplicationSettingsFragment> {
  }
}
