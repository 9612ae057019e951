/*
 * Numbers CompletedOrderListTab ordinals once at class load: DELIVERED gives 1, CANCELED gives 2
 * and ALL gives 3. A tab with no entry reads zero.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed;

// Ordinal lookup table used by switches over CompletedOrderListTab.
public final class CompletedTabSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[CompletedOrderListTab.values().length];

    static {
        $EnumSwitchMapping$0[CompletedOrderListTab.DELIVERED.ordinal()] = 1;
        $EnumSwitchMapping$0[CompletedOrderListTab.CANCELED.ordinal()] = 2;
        $EnumSwitchMapping$0[CompletedOrderListTab.ALL.ordinal()] = 3;
    }
}
