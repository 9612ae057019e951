/*
 * Keeps three int tables indexed by ordinal, each sized by its enum's values().length. Each entry
 * gives the case number a switch jumps to, and unlisted constants hold 0 so they reach the default
 * branch.
 */
package com.melvarel.agentapp.v3.component.paymenthistory;

import net.fenvinex.android.network.lastmile.agent.model.CashReceiptTypeDto;
import net.fenvinex.android.network.lastmile.common.model.PayMethodDto;
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto;

/** Ordinal-to-case tables for switches over the payment enums. */
public final class PaymentSwitchMaps {
    /**
     * This array is created by its initializer before the static block writes to it, because
     * static initializers run in textual order.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[PaymentRelayTypeDto.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[PaymentRelayTypeDto.VAN.ordinal()] = 1;
        $EnumSwitchMapping$0[PaymentRelayTypeDto.PG.ordinal()] = 2;
        // TAX_REDUCTION maps to case 1 and EXPENDITURE_EVIDENCE to case 2. Any other receipt type
        // reads 0.
        $EnumSwitchMapping$1 = new int[CashReceiptTypeDto.values().length];
        $EnumSwitchMapping$1[CashReceiptTypeDto.TAX_REDUCTION.ordinal()] = 1;
        $EnumSwitchMapping$1[CashReceiptTypeDto.EXPENDITURE_EVIDENCE.ordinal()] = 2;
        // Uses the same case numbers as PayMethodSwitchMap. For example, CASH's slot holds 3,
        // which selects the third case.
        $EnumSwitchMapping$2 = new int[PayMethodDto.values().length];
        $EnumSwitchMapping$2[PayMethodDto.CREDITCARD.ordinal()] = 1;
        $EnumSwitchMapping$2[PayMethodDto.CREDIT.ordinal()] = 2;
        $EnumSwitchMapping$2[PayMethodDto.CASH.ordinal()] = 3;
        $EnumSwitchMapping$2[PayMethodDto.TRANSFER.ordinal()] = 4;
    }
}
