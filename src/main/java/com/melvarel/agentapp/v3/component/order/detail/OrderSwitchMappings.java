/*
 * Lookup tables that turn enum constants into switch case numbers, indexed by ordinal. Each table
 * is sized to its enum's values().length, so any constant that is not listed keeps the default 0,
 * and case numbers start at 1 in listed order. Tables for the same enum differ in coverage and
 * order: for OrderStatusDto, table 0 lists seven statuses, table 2 only PICKED_UP and RETURN,
 * table 3 only RETURN, and table 8 the same seven as table 0 in another order.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import com.melvarel.agentapp.v3.common.model.OrderDetailEntry;

import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto;
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto;
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto;

public final class OrderSwitchMappings {

    /**
     * Only this table is created at its declaration; the field initializer runs before the static
     * block, which then fills it.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OrderStatusDto.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;
    public static final int[] $EnumSwitchMapping$7;
    public static final int[] $EnumSwitchMapping$8;
    public static final int[] $EnumSwitchMapping$9;

    static {
        // For example, DELIVERED maps to 4 here but to 5 in table 8, so a case number from one
        // table must not be used with another.
        $EnumSwitchMapping$0[OrderStatusDto.SUBMITTED.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderStatusDto.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$0[OrderStatusDto.PICKED_UP.ordinal()] = 3;
        $EnumSwitchMapping$0[OrderStatusDto.DELIVERED.ordinal()] = 4;
        $EnumSwitchMapping$0[OrderStatusDto.CANCELED.ordinal()] = 5;
        $EnumSwitchMapping$0[OrderStatusDto.RETURN.ordinal()] = 6;
        $EnumSwitchMapping$0[OrderStatusDto.RETURNED.ordinal()] = 7;
        // PG is 1 and VAN is 2; any other PaymentRelayTypeDto constant stays 0.
        $EnumSwitchMapping$1 = new int[PaymentRelayTypeDto.values().length];
        $EnumSwitchMapping$1[PaymentRelayTypeDto.PG.ordinal()] = 1;
        $EnumSwitchMapping$1[PaymentRelayTypeDto.VAN.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[OrderStatusDto.values().length];
        // Only two statuses get cases here, and every other status reads 0.
        $EnumSwitchMapping$2[OrderStatusDto.PICKED_UP.ordinal()] = 1;
        $EnumSwitchMapping$2[OrderStatusDto.RETURN.ordinal()] = 2;
        $EnumSwitchMapping$3 = new int[OrderStatusDto.values().length];
        // In this table RETURN is 1 and all other statuses are 0.
        $EnumSwitchMapping$3[OrderStatusDto.RETURN.ordinal()] = 1;
        // Tables 4 and 6 are identical: ORIGINAL is 1 and IMPROVED is 2.
        $EnumSwitchMapping$4 = new int[ImprovementSettings.ImprovementType.values().length];
        $EnumSwitchMapping$4[ImprovementSettings.ImprovementType.ORIGINAL.ordinal()] = 1;
        $EnumSwitchMapping$4[ImprovementSettings.ImprovementType.IMPROVED.ordinal()] = 2;
        $EnumSwitchMapping$5 = new int[BillingAmountPayMethodDto.values().length];
        // Tables 5 and 7 cover the same three pay methods in different orders; CARD is 1 here but
        // 2 in table 7.
        $EnumSwitchMapping$5[BillingAmountPayMethodDto.CARD.ordinal()] = 1;
        $EnumSwitchMapping$5[BillingAmountPayMethodDto.CASH.ordinal()] = 2;
        $EnumSwitchMapping$5[BillingAmountPayMethodDto.PREPAID.ordinal()] = 3;
        $EnumSwitchMapping$6 = new int[ImprovementSettings.ImprovementType.values().length];
        $EnumSwitchMapping$6[ImprovementSettings.ImprovementType.ORIGINAL.ordinal()] = 1;
        $EnumSwitchMapping$6[ImprovementSettings.ImprovementType.IMPROVED.ordinal()] = 2;
        $EnumSwitchMapping$7 = new int[BillingAmountPayMethodDto.values().length];
        $EnumSwitchMapping$7[BillingAmountPayMethodDto.PREPAID.ordinal()] = 1;
        $EnumSwitchMapping$7[BillingAmountPayMethodDto.CARD.ordinal()] = 2;
        $EnumSwitchMapping$7[BillingAmountPayMethodDto.CASH.ordinal()] = 3;
        $EnumSwitchMapping$8 = new int[OrderStatusDto.values().length];
        // The same seven statuses as table 0, but RETURN moves to 4, which shifts DELIVERED to 5
        // and CANCELED to 6, while RETURNED stays 7.
        $EnumSwitchMapping$8[OrderStatusDto.SUBMITTED.ordinal()] = 1;
        $EnumSwitchMapping$8[OrderStatusDto.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$8[OrderStatusDto.PICKED_UP.ordinal()] = 3;
        $EnumSwitchMapping$8[OrderStatusDto.RETURN.ordinal()] = 4;
        $EnumSwitchMapping$8[OrderStatusDto.DELIVERED.ordinal()] = 5;
        $EnumSwitchMapping$8[OrderStatusDto.CANCELED.ordinal()] = 6;
        $EnumSwitchMapping$8[OrderStatusDto.RETURNED.ordinal()] = 7;
        $EnumSwitchMapping$9 = new int[OrderDetailEntry.values().length];
        // Nine OrderDetailEntry constants get 1 through 9 in listed order, from ORIGIN to
        // ORDER_NUMBER.
        $EnumSwitchMapping$9[OrderDetailEntry.ORIGIN.ordinal()] = 1;
        $EnumSwitchMapping$9[OrderDetailEntry.DEST.ordinal()] = 2;
        $EnumSwitchMapping$9[OrderDetailEntry.PROGRESS.ordinal()] = 3;
        $EnumSwitchMapping$9[OrderDetailEntry.PRICE.ordinal()] = 4;
        $EnumSwitchMapping$9[OrderDetailEntry.STATUS.ordinal()] = 5;
        $EnumSwitchMapping$9[OrderDetailEntry.NOTE.ordinal()] = 6;
        $EnumSwitchMapping$9[OrderDetailEntry.HISTORY.ordinal()] = 7;
        $EnumSwitchMapping$9[OrderDetailEntry.EXTRA_NUMBER.ordinal()] = 8;
        $EnumSwitchMapping$9[OrderDetailEntry.ORDER_NUMBER.ordinal()] = 9;
    }
}
