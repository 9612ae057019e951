/*
 * Holds two identical lookup tables over OrderSortType ordinals: DESTINATION_NAME_FIRST maps to 1
 * and DEPARTURE_NAME_FIRST to 2 in each.
 */
package com.melvarel.agentapp.v3.common.service.myorders;

import com.melvarel.agentapp.v3.common.model.OrderSortType;

// Ordinal-to-case tables for two switches over OrderSortType.
public final class OrderSortSwitchMap {
  /**
   * Sized by values().length so every constant has a slot; constants not listed below read 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[OrderSortType.values().length];
  public static final int[] $EnumSwitchMapping$1;
  
  static
  {
    $EnumSwitchMapping$0[OrderSortType.DESTINATION_NAME_FIRST.ordinal()] = 1;
    $EnumSwitchMapping$0[OrderSortType.DEPARTURE_NAME_FIRST.ordinal()] = 2;
    // The second table is built in the static block after the first and gets the same two entries.
    $EnumSwitchMapping$1 = new int[OrderSortType.values().length];
    $EnumSwitchMapping$1[OrderSortType.DESTINATION_NAME_FIRST.ordinal()] = 1;
    $EnumSwitchMapping$1[OrderSortType.DEPARTURE_NAME_FIRST.ordinal()] = 2;
  }
}
