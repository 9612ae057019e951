/*
 * The array is sized by values().length, so every tab's ordinal is a valid index, including tabs
 * that are given no case.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress;

/** Ordinal-to-case table for switches over {@link InprogressOrderListTab}. */
public final class InprogressOrderListTabSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[InprogressOrderListTab.values().length];

    static {
        // ASSIGNED, PICKED_UP and ALL get cases 1 to 3. Any tab not listed keeps Java's default 0
        // and falls to the switch's default branch.
        $EnumSwitchMapping$0[InprogressOrderListTab.ASSIGNED.ordinal()] = 1;
        $EnumSwitchMapping$0[InprogressOrderListTab.PICKED_UP.ordinal()] = 2;
        $EnumSwitchMapping$0[InprogressOrderListTab.ALL.ordinal()] = 3;
    }
}
