package com.melvarel.agentapp.v3.component.settings;

import com.melvarel.agentapp.v3.component.settings.info.InfoSettingsFragment;
import dagger.android.AndroidInjector;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * InfoSettingsFragment.
 */
public interface InfoSubcomponent extends AndroidInjector<InfoSettingsFragment> {
  interface Builder extends AndroidInjector.Factory<InfoSettingsFragment> {
  }
}
