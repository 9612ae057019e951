/*
 * Maps ErrorCodeDto constants by ordinal to case numbers: DATA_ACCESS_EXCEPTION 1,
 * INVALID_ORDER_STATUS 2, IDENTICAL_TO_CURRENT_VALUE 3, and any other constant 0 because new int
 * arrays start zeroed.
 */
package com.melvarel.agentapp.v3.component.pickupadjustment;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

public final class PickUpAdjustmentErrorCodeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ErrorCodeDto.values().length];

    static {
        $EnumSwitchMapping$0[ErrorCodeDto.DATA_ACCESS_EXCEPTION.ordinal()] = 1;
        $EnumSwitchMapping$0[ErrorCodeDto.INVALID_ORDER_STATUS.ordinal()] = 2;
        $EnumSwitchMapping$0[ErrorCodeDto.IDENTICAL_TO_CURRENT_VALUE.ordinal()] = 3;
    }
}
