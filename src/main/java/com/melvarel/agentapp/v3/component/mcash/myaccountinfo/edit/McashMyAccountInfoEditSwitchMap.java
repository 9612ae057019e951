/*
 * Holds two ordinal-to-case lookup arrays that the static initializer fills once when the class
 * loads. The first covers the three McashAccountField values. The second covers the withdraw allow
 * status.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit;

import com.melvarel.agentapp.v3.component.mcash.myaccountinfo.McashAccountField;

import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto;

// Ordinal-to-case tables for when-expressions over McashAccountField and McashWithdrawAllowStatusDto.
public final class McashMyAccountInfoEditSwitchMap {
    /**
     * Example: BANK is declared second in McashAccountField, so its ordinal is 1 and slot 1 holds
     * case 2.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[McashAccountField.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[McashAccountField.ACCOUNT_HOLDER.ordinal()] = 1;
        $EnumSwitchMapping$0[McashAccountField.BANK.ordinal()] = 2;
        $EnumSwitchMapping$0[McashAccountField.ACCOUNT_NUMBER.ordinal()] = 3;
        // This array is allocated in the initializer rather than at its declaration. Any status
        // ordinal other than ALLOW and NOT_ALLOW keeps 0 here.
        $EnumSwitchMapping$1 = new int[McashWithdrawAllowStatusDto.values().length];
        $EnumSwitchMapping$1[McashWithdrawAllowStatusDto.ALLOW.ordinal()] = 1;
        $EnumSwitchMapping$1[McashWithdrawAllowStatusDto.NOT_ALLOW.ordinal()] = 2;
    }
}
