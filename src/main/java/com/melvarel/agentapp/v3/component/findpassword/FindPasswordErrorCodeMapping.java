/*
 * Gives USER_NOT_EMPLOYED, USER_NOT_FOUND and NOT_EQUAL_PHONE_NUMBER the case numbers 1 to 3. Any
 * other ErrorCodeDto constant keeps 0.
 */
package com.melvarel.agentapp.v3.component.findpassword;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

// Ordinal lookup table for switches over ErrorCodeDto.
public final class FindPasswordErrorCodeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ErrorCodeDto.values().length];

    static {
        $EnumSwitchMapping$0[ErrorCodeDto.USER_NOT_EMPLOYED.ordinal()] = 1;
        $EnumSwitchMapping$0[ErrorCodeDto.USER_NOT_FOUND.ordinal()] = 2;
        $EnumSwitchMapping$0[ErrorCodeDto.NOT_EQUAL_PHONE_NUMBER.ordinal()] = 3;
    }
}
