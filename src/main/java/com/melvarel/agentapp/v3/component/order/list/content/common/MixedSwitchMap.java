/*
 * Five int tables indexed by ordinal, built once at class load, covering pay method, order status
 * and address type. Some tables cover the same enum with different numbering. Table 0 numbers CARD
 * 1, CASH 2 and PREPAID 3, while table 1 numbers PREPAID 1, CARD 2 and CASH 3. Each switch must
 * therefore read the table whose numbers match its own case order. Any constant without an entry
 * reads zero.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common;

import app.model.AddressType;
import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto;
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto;

// Ordinal lookup tables used by switches over pay method, order status and address type.
public final class MixedSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[BillingAmountPayMethodDto.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;

    static {
        // For example, CARD gives 1 from this table but 2 from $EnumSwitchMapping$1.
        $EnumSwitchMapping$0[BillingAmountPayMethodDto.CARD.ordinal()] = 1;
        $EnumSwitchMapping$0[BillingAmountPayMethodDto.CASH.ordinal()] = 2;
        $EnumSwitchMapping$0[BillingAmountPayMethodDto.PREPAID.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[BillingAmountPayMethodDto.values().length];
        $EnumSwitchMapping$1[BillingAmountPayMethodDto.PREPAID.ordinal()] = 1;
        $EnumSwitchMapping$1[BillingAmountPayMethodDto.CARD.ordinal()] = 2;
        $EnumSwitchMapping$1[BillingAmountPayMethodDto.CASH.ordinal()] = 3;
        // This table covers all seven listed statuses, starting from SUBMITTED at 1 and ending at
        // CANCELED as 7.
        $EnumSwitchMapping$2 = new int[OrderStatusDto.values().length];
        $EnumSwitchMapping$2[OrderStatusDto.SUBMITTED.ordinal()] = 1;
        $EnumSwitchMapping$2[OrderStatusDto.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$2[OrderStatusDto.PICKED_UP.ordinal()] = 3;
        $EnumSwitchMapping$2[OrderStatusDto.RETURN.ordinal()] = 4;
        $EnumSwitchMapping$2[OrderStatusDto.DELIVERED.ordinal()] = 5;
        $EnumSwitchMapping$2[OrderStatusDto.RETURNED.ordinal()] = 6;
        $EnumSwitchMapping$2[OrderStatusDto.CANCELED.ordinal()] = 7;
        // This table covers only the four statuses up to RETURN, so DELIVERED, RETURNED and
        // CANCELED read zero here.
        $EnumSwitchMapping$3 = new int[OrderStatusDto.values().length];
        $EnumSwitchMapping$3[OrderStatusDto.SUBMITTED.ordinal()] = 1;
        $EnumSwitchMapping$3[OrderStatusDto.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$3[OrderStatusDto.PICKED_UP.ordinal()] = 3;
        $EnumSwitchMapping$3[OrderStatusDto.RETURN.ordinal()] = 4;
        // NEW gives 1 and OLD gives 2. Any other AddressType constant reads zero.
        $EnumSwitchMapping$4 = new int[AddressType.values().length];
        $EnumSwitchMapping$4[AddressType.NEW.ordinal()] = 1;
        $EnumSwitchMapping$4[AddressType.OLD.ordinal()] = 2;
    }
}
