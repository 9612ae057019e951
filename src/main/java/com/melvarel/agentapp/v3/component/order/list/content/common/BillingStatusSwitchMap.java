/*
 * Holds three int tables indexed by ordinal: one for AddressType, one for
 * BillingAmountPayMethodDto and one for OrderStatusDto. A switch reads table[value.ordinal()] and
 * branches on that number, where zero means the constant has no entry. All three tables are built
 * in the static initializer, so they are complete before the first read.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common;

import app.model.AddressType;
import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto;
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto;

// Ordinal lookup tables used by switches over address type, pay method and order status.
public final class BillingStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[AddressType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[AddressType.NEW.ordinal()] = 1;
        $EnumSwitchMapping$0[AddressType.OLD.ordinal()] = 2;
        // Each array is sized by its own enum's values().length, so an ordinal from a different
        // enum must never be used against it.
        $EnumSwitchMapping$1 = new int[BillingAmountPayMethodDto.values().length];
        $EnumSwitchMapping$1[BillingAmountPayMethodDto.PREPAID.ordinal()] = 1;
        $EnumSwitchMapping$1[BillingAmountPayMethodDto.CARD.ordinal()] = 2;
        $EnumSwitchMapping$1[BillingAmountPayMethodDto.CASH.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[OrderStatusDto.values().length];
        // The case numbers differ from the enum's declared order: finished statuses come first, so
        // DELIVERED gives 1 while SUBMITTED gives 4.
        $EnumSwitchMapping$2[OrderStatusDto.DELIVERED.ordinal()] = 1;
        $EnumSwitchMapping$2[OrderStatusDto.RETURNED.ordinal()] = 2;
        $EnumSwitchMapping$2[OrderStatusDto.CANCELED.ordinal()] = 3;
        $EnumSwitchMapping$2[OrderStatusDto.SUBMITTED.ordinal()] = 4;
        $EnumSwitchMapping$2[OrderStatusDto.ASSIGNED.ordinal()] = 5;
        $EnumSwitchMapping$2[OrderStatusDto.PICKED_UP.ordinal()] = 6;
        $EnumSwitchMapping$2[OrderStatusDto.RETURN.ordinal()] = 7;
    }
}
