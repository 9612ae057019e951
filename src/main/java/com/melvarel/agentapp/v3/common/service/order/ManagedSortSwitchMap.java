/*
 * Gives MANAGED_FIRST 1, SHARED_FIRST 2, DESTINATION_NAME_FIRST 3 and DEPARTURE_NAME_FIRST 4; any
 * other OrderSortType constant stays 0.
 */
package com.melvarel.agentapp.v3.common.service.order;

import com.melvarel.agentapp.v3.common.model.OrderSortType;

// Ordinal-to-case table for switches over OrderSortType.
public final class ManagedSortSwitchMap {
  /**
   * Kept apart from OrderSortSwitchMap, so one constant can carry different numbers:
   * DESTINATION_NAME_FIRST is 3 here and 1 there.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[OrderSortType.values().length];
  
  static
  {
    $EnumSwitchMapping$0[OrderSortType.MANAGED_FIRST.ordinal()] = 1;
    $EnumSwitchMapping$0[OrderSortType.SHARED_FIRST.ordinal()] = 2;
    $EnumSwitchMapping$0[OrderSortType.DESTINATION_NAME_FIRST.ordinal()] = 3;
    $EnumSwitchMapping$0[OrderSortType.DEPARTURE_NAME_FIRST.ordinal()] = 4;
  }
}
