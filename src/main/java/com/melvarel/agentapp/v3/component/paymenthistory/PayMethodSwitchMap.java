/*
 * The array is sized by PayMethodDto.values().length and indexed by ordinal, so a switch over a
 * pay method reads its case number from here.
 */
package com.melvarel.agentapp.v3.component.paymenthistory;

import net.fenvinex.android.network.lastmile.common.model.PayMethodDto;

/** Ordinal-to-case table for switches over {@link PayMethodDto}. */
public final class PayMethodSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[PayMethodDto.values().length];

    static {
        // CREDITCARD, CREDIT, CASH and TRANSFER take cases 1 to 4. Any unlisted method stays 0 and
        // lands in the default branch.
        $EnumSwitchMapping$0[PayMethodDto.CREDITCARD.ordinal()] = 1;
        $EnumSwitchMapping$0[PayMethodDto.CREDIT.ordinal()] = 2;
        $EnumSwitchMapping$0[PayMethodDto.CASH.ordinal()] = 3;
        $EnumSwitchMapping$0[PayMethodDto.TRANSFER.ordinal()] = 4;
    }
}
