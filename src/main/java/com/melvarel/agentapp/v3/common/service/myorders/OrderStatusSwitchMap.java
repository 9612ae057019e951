/*
 * Gives each listed OrderStatusDto a case number from 1 to 6: ASSIGNED 1, PICKED_UP 2, DELIVERED
 * 3, CANCELED 4, RETURN 5, RETURNED 6; any other constant reads 0.
 */
package com.melvarel.agentapp.v3.common.service.myorders;

import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto;

// Ordinal-to-case table for switches over OrderStatusDto.
public final class OrderStatusSwitchMap {
  /**
   * Indexed by ordinal, so the numbers stay attached to the right constants even if the enum is
   * reordered.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[OrderStatusDto.values().length];
  
  static
  {
    $EnumSwitchMapping$0[OrderStatusDto.ASSIGNED.ordinal()] = 1;
    $EnumSwitchMapping$0[OrderStatusDto.PICKED_UP.ordinal()] = 2;
    $EnumSwitchMapping$0[OrderStatusDto.DELIVERED.ordinal()] = 3;
    $EnumSwitchMapping$0[OrderStatusDto.CANCELED.ordinal()] = 4;
    $EnumSwitchMapping$0[OrderStatusDto.RETURN.ordinal()] = 5;
    $EnumSwitchMapping$0[OrderStatusDto.RETURNED.ordinal()] = 6;
  }
}
