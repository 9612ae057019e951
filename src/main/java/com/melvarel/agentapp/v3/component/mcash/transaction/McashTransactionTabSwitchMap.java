/*
 * One Tab lookup array, filled when the class loads, that maps WITHDRAW to 1 and TRANSFER to 2,
 * the same as McashTransactionSwitchMap but held separately.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction;

// Ordinal-to-case table for when-expressions over Tab.
public final class McashTransactionTabSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Tab.values().length];

    static {
        $EnumSwitchMapping$0[Tab.WITHDRAW.ordinal()] = 1;
        $EnumSwitchMapping$0[Tab.TRANSFER.ordinal()] = 2;
    }
}
