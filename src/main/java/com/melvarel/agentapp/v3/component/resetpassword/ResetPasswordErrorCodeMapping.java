/*
 * Maps ErrorCodeDto constants by ordinal to case numbers: USER_NOT_EMPLOYED 1, USER_NOT_FOUND 2,
 * NOT_EQUAL_PHONE_NUMBER 3; any other constant keeps the array's default 0.
 */
package com.melvarel.agentapp.v3.component.resetpassword;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

public final class ResetPasswordErrorCodeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ErrorCodeDto.values().length];

    static {
        $EnumSwitchMapping$0[ErrorCodeDto.USER_NOT_EMPLOYED.ordinal()] = 1;
        $EnumSwitchMapping$0[ErrorCodeDto.USER_NOT_FOUND.ordinal()] = 2;
        $EnumSwitchMapping$0[ErrorCodeDto.NOT_EQUAL_PHONE_NUMBER.ordinal()] = 3;
    }
}
