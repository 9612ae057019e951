/*
 * The table is filled once, when the class is loaded, giving nine ErrorCodeDto constants the case
 * numbers 1 to 9 in the order listed.
 */
package com.melvarel.agentapp.v3.component.login;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

// Ordinal lookup table for switching over login error codes.
public final class LoginErrorCodeMapping {
    /**
     * The array is indexed by ordinal, so its length tracks ErrorCodeDto.values().length. For
     * example, USER_DELETED reads 7, while any constant not listed below keeps the default 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ErrorCodeDto.values().length];

    static {
        $EnumSwitchMapping$0[ErrorCodeDto.OPERATOR_LEAVE_OF_ABSENCE.ordinal()] = 1;
        $EnumSwitchMapping$0[ErrorCodeDto.OPERATOR_UNEMPLOYED.ordinal()] = 2;
        $EnumSwitchMapping$0[ErrorCodeDto.PASSWORD_INCORRECT.ordinal()] = 3;
        $EnumSwitchMapping$0[ErrorCodeDto.AGENT_LEAVE_OF_ABSENCE.ordinal()] = 4;
        $EnumSwitchMapping$0[ErrorCodeDto.AGENT_UNEMPLOYED.ordinal()] = 5;
        $EnumSwitchMapping$0[ErrorCodeDto.IP_NOT_ALLOWED.ordinal()] = 6;
        $EnumSwitchMapping$0[ErrorCodeDto.USER_DELETED.ordinal()] = 7;
        $EnumSwitchMapping$0[ErrorCodeDto.USER_NOT_FOUND.ordinal()] = 8;
        $EnumSwitchMapping$0[ErrorCodeDto.USER_NOT_USING_VALID_APP.ordinal()] = 9;
    }
}
