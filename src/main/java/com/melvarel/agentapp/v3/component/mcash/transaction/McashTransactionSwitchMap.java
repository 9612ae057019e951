/*
 * Builds eight ordinal-to-case lookup arrays, once, in the static initializer. Seven of them cover
 * Tab and hold identical contents, WITHDRAW to 1 and TRANSFER to 2, so a change to the Tab cases
 * means checking all seven. The eighth covers ErrorCodeDto. Reading any array at an ordinal that
 * was never assigned yields 0, which matches no case.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

// Ordinal-to-case tables for when-expressions over Tab and ErrorCodeDto.
public final class McashTransactionSwitchMap {
    /**
     * The length follows Tab.values().length, so a Tab constant added later gets a slot in every
     * Tab array, and that slot stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[Tab.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;
    public static final int[] $EnumSwitchMapping$7;

    static {
        $EnumSwitchMapping$0[Tab.WITHDRAW.ordinal()] = 1;
        $EnumSwitchMapping$0[Tab.TRANSFER.ordinal()] = 2;
        // Each later Tab array is allocated inside the initializer, and every one of them repeats
        // the same two entries.
        $EnumSwitchMapping$1 = new int[Tab.values().length];
        $EnumSwitchMapping$1[Tab.WITHDRAW.ordinal()] = 1;
        $EnumSwitchMapping$1[Tab.TRANSFER.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[Tab.values().length];
        $EnumSwitchMapping$2[Tab.WITHDRAW.ordinal()] = 1;
        $EnumSwitchMapping$2[Tab.TRANSFER.ordinal()] = 2;
        $EnumSwitchMapping$3 = new int[Tab.values().length];
        $EnumSwitchMapping$3[Tab.WITHDRAW.ordinal()] = 1;
        $EnumSwitchMapping$3[Tab.TRANSFER.ordinal()] = 2;
        $EnumSwitchMapping$4 = new int[Tab.values().length];
        $EnumSwitchMapping$4[Tab.WITHDRAW.ordinal()] = 1;
        $EnumSwitchMapping$4[Tab.TRANSFER.ordinal()] = 2;
        $EnumSwitchMapping$5 = new int[Tab.values().length];
        $EnumSwitchMapping$5[Tab.WITHDRAW.ordinal()] = 1;
        $EnumSwitchMapping$5[Tab.TRANSFER.ordinal()] = 2;
        $EnumSwitchMapping$6 = new int[Tab.values().length];
        $EnumSwitchMapping$6[Tab.WITHDRAW.ordinal()] = 1;
        $EnumSwitchMapping$6[Tab.TRANSFER.ordinal()] = 2;
        // Only three error codes get a case number here: withdraw limit time is 1, pending
        // transfer is 2 and not-allowed withdraw is 3. Every other ErrorCodeDto ordinal reads 0.
        $EnumSwitchMapping$7 = new int[ErrorCodeDto.values().length];
        $EnumSwitchMapping$7[ErrorCodeDto.MCASH_WITHDRAW_LIMIT_TIME.ordinal()] = 1;
        $EnumSwitchMapping$7[ErrorCodeDto.AGENT_HAS_PENDING_TRANSFER.ordinal()] = 2;
        $EnumSwitchMapping$7[ErrorCodeDto.NOT_ALLOW_WITHDRAW.ordinal()] = 3;
    }
}
