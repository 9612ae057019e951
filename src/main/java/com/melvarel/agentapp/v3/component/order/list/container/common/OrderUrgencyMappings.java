/*
 * Holds two tables with the same content, each mapping an UrgencyLevel ordinal to a switch case
 * number: WARNING to 1, URGENT to 2 and NORMAL to 3.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common;

import com.shared.order.list.item.view.urgency.model.UrgencyLevel;

public final /* synthetic */ class OrderUrgencyMappings {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;
    public static final /* synthetic */ int[] $EnumSwitchMapping$1;

    static {
        // Any UrgencyLevel constant not listed here stays at the array default of 0 and reaches
        // only a switch's default branch.
        int[] iArr = new int[UrgencyLevel.values().length];
        $EnumSwitchMapping$0 = iArr;
        iArr[UrgencyLevel.WARNING.ordinal()] = 1;
        $EnumSwitchMapping$0[UrgencyLevel.URGENT.ordinal()] = 2;
        $EnumSwitchMapping$0[UrgencyLevel.NORMAL.ordinal()] = 3;
        int[] iArr2 = new int[UrgencyLevel.values().length];
        $EnumSwitchMapping$1 = iArr2;
        iArr2[UrgencyLevel.WARNING.ordinal()] = 1;
        $EnumSwitchMapping$1[UrgencyLevel.URGENT.ordinal()] = 2;
        $EnumSwitchMapping$1[UrgencyLevel.NORMAL.ordinal()] = 3;
    }
}
