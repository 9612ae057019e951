/*
 * VAN maps to case 1 and PG to case 2, and any other relay type reads the default 0.
 * PaymentSwitchMaps holds the same mapping in its first table.
 */
package com.melvarel.agentapp.v3.component.paymenthistory;

import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto;

/** Ordinal-to-case table for switches over {@link PaymentRelayTypeDto}. */
public final class PaymentRelayTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[PaymentRelayTypeDto.values().length];

    static {
        $EnumSwitchMapping$0[PaymentRelayTypeDto.VAN.ordinal()] = 1;
        $EnumSwitchMapping$0[PaymentRelayTypeDto.PG.ordinal()] = 2;
    }
}
