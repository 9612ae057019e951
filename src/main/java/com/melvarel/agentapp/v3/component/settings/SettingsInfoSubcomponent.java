package com.melvarel.agentapp.v3.component.settings;

/**
 * Adds no members; this interface and its Builder only fix the type argument to SettingsFragment.
 */
public interface SettingsInfoSubcomponent extends h.b.b<SettingsFragment> {
    interface Builder extends h.b.b.a<SettingsFragment> {
    }
}
