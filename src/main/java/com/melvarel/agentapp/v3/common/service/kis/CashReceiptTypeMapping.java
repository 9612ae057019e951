/*
 * BUSINESS reads 1 and PERSONAL reads 2 when indexed by ordinal; any other CashReceiptType
 * constant reads the int default 0.
 */
package com.melvarel.agentapp.v3.common.service.kis;

import com.melvarel.agentapp.v3.common.service.kis.model.CashReceiptType;

// Ordinal lookup table for switches over CashReceiptType.
public final class CashReceiptTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CashReceiptType.values().length];

    static {
        $EnumSwitchMapping$0[CashReceiptType.BUSINESS.ordinal()] = 1;
        $EnumSwitchMapping$0[CashReceiptType.PERSONAL.ordinal()] = 2;
    }
}
