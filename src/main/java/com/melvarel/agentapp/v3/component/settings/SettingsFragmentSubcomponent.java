package com.melvarel.agentapp.v3.component.settings;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * OrderListItemOptionDialog.
 */
public interface SettingsFragmentSubcomponent extends h.b.b<OrderListItemOptionDialog> {

  interface Builder extends h.b.b.a<OrderListItemOptionDialog> {
  }
}
