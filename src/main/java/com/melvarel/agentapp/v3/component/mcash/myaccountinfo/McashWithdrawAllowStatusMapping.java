/*
 * Fills a single lookup array that turns each McashWithdrawAllowStatusDto ordinal into a case
 * number, once, when the class loads.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo;

import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto;

// Ordinal-to-case table for when-expressions over McashWithdrawAllowStatusDto.
public final class McashWithdrawAllowStatusMapping {
    /**
     * The array is sized by values().length, so any status ordinal not assigned below keeps the
     * default 0, which matches neither case 1 nor case 2.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[McashWithdrawAllowStatusDto.values().length];

    static {
        $EnumSwitchMapping$0[McashWithdrawAllowStatusDto.ALLOW.ordinal()] = 1;
        $EnumSwitchMapping$0[McashWithdrawAllowStatusDto.NOT_ALLOW.ordinal()] = 2;
    }
}
