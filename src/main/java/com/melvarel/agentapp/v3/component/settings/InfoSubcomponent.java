package com.melvarel.agentapp.v3.component.settings;

import com.melvarel.agentapp.v3.component.settings.info.InfoSettingsFragment;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * InfoSettingsFragment.
 */
public interface InfoSubcomponent extends h.b.b<InfoSettingsFragment> {
  interface Builder extends h.b.b.a<InfoSettingsFragment> {
  }
}
