/*
 * The table is filled once, when the class is loaded, so code that reads it never sees it half
 * built.
 */
package com.melvarel.agentapp.v3.component.login;

import shared.agent.data.remote.error.HttpException;

// Ordinal lookup table for switching over HTTP error statuses.
public final class HttpStatusMapping {
    /**
     * The length follows the Status constant count. BAD_REQUEST, UNAUTHORIZED and FORBIDDEN read
     * 1, 2 and 3, and any other status reads the int default of 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[HttpException.Status.values().length];

    static {
        $EnumSwitchMapping$0[HttpException.Status.BAD_REQUEST.ordinal()] = 1;
        $EnumSwitchMapping$0[HttpException.Status.UNAUTHORIZED.ordinal()] = 2;
        $EnumSwitchMapping$0[HttpException.Status.FORBIDDEN.ordinal()] = 3;
    }
}
