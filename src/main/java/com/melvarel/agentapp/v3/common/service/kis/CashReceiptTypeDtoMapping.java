/*
 * EXPENDITURE_EVIDENCE reads 1 and TAX_REDUCTION reads 2 when indexed by ordinal; any other
 * CashReceiptTypeDto constant reads 0.
 */
package com.melvarel.agentapp.v3.common.service.kis;

import net.fenvinex.android.network.lastmile.agent.model.CashReceiptTypeDto;

// Ordinal lookup table for switches over CashReceiptTypeDto.
public final class CashReceiptTypeDtoMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CashReceiptTypeDto.values().length];

    static {
        $EnumSwitchMapping$0[CashReceiptTypeDto.EXPENDITURE_EVIDENCE.ordinal()] = 1;
        $EnumSwitchMapping$0[CashReceiptTypeDto.TAX_REDUCTION.ordinal()] = 2;
    }
}
