/*
 * Builds three separate tables over NavigationType in which only ANY gets branch 1. Every other
 * constant reads 0, so each switch using these tables only tells ANY apart from the rest. Each
 * table is its own array, so changing one leaves the other two alone.
 */
package com.melvarel.agentapp.v3.common.service;

import com.melvarel.agentapp.v3.common.model.NavigationType;

// Ordinal-to-branch tables for three switches that single out NavigationType.ANY.
public final class NavigationAnySwitchMappings {
  public static final int[] $EnumSwitchMapping$0 = new int[NavigationType.values().length];
  public static final int[] $EnumSwitchMapping$1;
  public static final int[] $EnumSwitchMapping$2;

  static {
    $EnumSwitchMapping$0[NavigationType.ANY.ordinal()] = 1;
    $EnumSwitchMapping$1 = new int[NavigationType.values().length];
    $EnumSwitchMapping$1[NavigationType.ANY.ordinal()] = 1;
    $EnumSwitchMapping$2 = new int[NavigationType.values().length];
    $EnumSwitchMapping$2[NavigationType.ANY.ordinal()] = 1;
  }
}
