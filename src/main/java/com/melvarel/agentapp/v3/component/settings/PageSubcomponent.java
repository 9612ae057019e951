package com.melvarel.agentapp.v3.component.settings;

import com.melvarel.agentapp.v3.component.settings.preferences.ApplicationSettingsFragment;
import dagger.android.AndroidInjector;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * ApplicationSettingsFragment.
 */
public interface PageSubcomponent extends AndroidInjector<ApplicationSettingsFragment> {

  interface Builder extends AndroidInjector.Factory<ApplicationSettingsFragment> {
  }
}
