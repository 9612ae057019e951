/*
 * Only APPROVED gets a case, number 1. Every other PaymentStatusDto ordinal keeps 0, so a switch
 * sends it to the default branch.
 */
package com.melvarel.agentapp.v3.component.paymenthistory;

import net.fenvinex.android.network.lastmile.common.model.PaymentStatusDto;

/** Ordinal-to-case table for switches over {@link PaymentStatusDto}. */
public final class PaymentStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[PaymentStatusDto.values().length];

    static {
        $EnumSwitchMapping$0[PaymentStatusDto.APPROVED.ordinal()] = 1;
    }
}
