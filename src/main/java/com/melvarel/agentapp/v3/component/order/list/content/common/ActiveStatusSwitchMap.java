/*
 * Turns each OrderStatusDto constant's ordinal into a small case number, so a switch can branch on
 * a plain int. Any constant not listed keeps the array default of zero. Both tables are filled
 * once, when the class is first loaded, before any switch can read them.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common;

import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto;

// Ordinal lookup tables used by switches over OrderStatusDto.
public final class ActiveStatusSwitchMap {
    /**
     * Sized by values().length, so the ordinal of any status is a valid index and cannot go out of
     * range.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OrderStatusDto.values().length];
    /**
     * Only SUBMITTED, ASSIGNED, PICKED_UP and RETURN get entries here, so any other status, such
     * as DELIVERED, reads zero from this table.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[OrderStatusDto.SUBMITTED.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderStatusDto.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$0[OrderStatusDto.PICKED_UP.ordinal()] = 3;
        $EnumSwitchMapping$0[OrderStatusDto.RETURN.ordinal()] = 4;
        $EnumSwitchMapping$0[OrderStatusDto.DELIVERED.ordinal()] = 5;
        $EnumSwitchMapping$0[OrderStatusDto.RETURNED.ordinal()] = 6;
        $EnumSwitchMapping$0[OrderStatusDto.CANCELED.ordinal()] = 7;
        $EnumSwitchMapping$1 = new int[OrderStatusDto.values().length];
        $EnumSwitchMapping$1[OrderStatusDto.SUBMITTED.ordinal()] = 1;
        $EnumSwitchMapping$1[OrderStatusDto.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$1[OrderStatusDto.PICKED_UP.ordinal()] = 3;
        $EnumSwitchMapping$1[OrderStatusDto.RETURN.ordinal()] = 4;
    }
}
