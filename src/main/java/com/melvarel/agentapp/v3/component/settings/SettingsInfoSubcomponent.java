package com.melvarel.agentapp.v3.component.settings;

import dagger.android.AndroidInjector;

/**
 * Adds no members; this interface and its Builder only fix the type argument to SettingsFragment.
 */
public interface SettingsInfoSubcomponent extends AndroidInjector<SettingsFragment> {
    interface Builder extends AndroidInjector.Factory<SettingsFragment> {
    }
}
