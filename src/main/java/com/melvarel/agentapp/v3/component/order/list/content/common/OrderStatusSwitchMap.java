/*
 * A single table over OrderStatusDto, filled once at class load. Its numbering matches the status
 * table in BillingStatusSwitchMap, running from DELIVERED at 1 to RETURN at 7, so a switch gets 4
 * for SUBMITTED. A status not listed gets zero.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common;

import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto;

// Ordinal lookup table used by switches over OrderStatusDto.
public final class OrderStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[OrderStatusDto.values().length];

    static {
        $EnumSwitchMapping$0[OrderStatusDto.DELIVERED.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderStatusDto.RETURNED.ordinal()] = 2;
        $EnumSwitchMapping$0[OrderStatusDto.CANCELED.ordinal()] = 3;
        $EnumSwitchMapping$0[OrderStatusDto.SUBMITTED.ordinal()] = 4;
        $EnumSwitchMapping$0[OrderStatusDto.ASSIGNED.ordinal()] = 5;
        $EnumSwitchMapping$0[OrderStatusDto.PICKED_UP.ordinal()] = 6;
        $EnumSwitchMapping$0[OrderStatusDto.RETURN.ordinal()] = 7;
    }
}
