/*
 * Lookup tables that turn an enum's ordinal into a case number for a switch. The switch then
 * depends on these tables rather than on ordinal values, which shift if the constants are
 * reordered.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common;

import com.melvarel.agentapp.v3.common.model.PickUpDelayTime;

public final /* synthetic */ class OrderListSwitchMappings {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;
    public static final /* synthetic */ int[] $EnumSwitchMapping$1;

    static {
        // Any PickUpDelayTime constant other than OFF and NOT_AVAILABLE keeps the array default of
        // 0, which matches no case.
        int[] iArr = new int[PickUpDelayTime.values().length];
        $EnumSwitchMapping$0 = iArr;
        iArr[PickUpDelayTime.OFF.ordinal()] = 1;
        $EnumSwitchMapping$0[PickUpDelayTime.NOT_AVAILABLE.ordinal()] = 2;
        // Indexed by OrderStatus ordinal, which follows declaration order. ASSIGNED is declared
        // second, so its ordinal is 1 and it maps to 4. PENDING has ordinal 5 and maps to 2. All
        // eight constants get a nonzero case.
        int[] iArr2 = new int[OrderStatus.values().length];
        $EnumSwitchMapping$1 = iArr2;
        iArr2[OrderStatus.SUBMITTED.ordinal()] = 1;
        $EnumSwitchMapping$1[OrderStatus.PENDING.ordinal()] = 2;
        $EnumSwitchMapping$1[OrderStatus.INPROGRESS.ordinal()] = 3;
        $EnumSwitchMapping$1[OrderStatus.ASSIGNED.ordinal()] = 4;
        $EnumSwitchMapping$1[OrderStatus.PICKED_UP.ordinal()] = 5;
        $EnumSwitchMapping$1[OrderStatus.COMPLETED.ordinal()] = 6;
        $EnumSwitchMapping$1[OrderStatus.DELIVERED.ordinal()] = 7;
        $EnumSwitchMapping$1[OrderStatus.CANCELED.ordinal()] = 8;
    }
}
