package com.melvarel.agentapp.v3.component.settings;

import dagger.android.AndroidInjector;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * OrderListItemOptionDialog.
 */
public interface SettingsFragmentSubcomponent extends AndroidInjector<OrderListItemOptionDialog> {

  interface Builder extends AndroidInjector.Factory<OrderListItemOptionDialog> {
  }
}
