/*
 * Two lookup arrays, indexed by PasswordRenewalStatusDto ordinal, that turn a status into a case
 * number. For example, EXPIRED gives 1, NEW gives 2 and UNNECESSARY gives 3, and any other
 * constant reads 0.
 */
package com.melvarel.agentapp.v3.component.changepassword;

import net.fenvinex.android.network.lastmile.agent.model.PasswordRenewalStatusDto;

public final class ChangePasswordMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[PasswordRenewalStatusDto.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[PasswordRenewalStatusDto.EXPIRED.ordinal()] = 1;
        $EnumSwitchMapping$0[PasswordRenewalStatusDto.NEW.ordinal()] = 2;
        $EnumSwitchMapping$0[PasswordRenewalStatusDto.UNNECESSARY.ordinal()] = 3;
        // The second table holds the same entries as the first but is a separate array, so
        // changing one leaves the other as it was.
        $EnumSwitchMapping$1 = new int[PasswordRenewalStatusDto.values().length];
        $EnumSwitchMapping$1[PasswordRenewalStatusDto.EXPIRED.ordinal()] = 1;
        $EnumSwitchMapping$1[PasswordRenewalStatusDto.NEW.ordinal()] = 2;
        $EnumSwitchMapping$1[PasswordRenewalStatusDto.UNNECESSARY.ordinal()] = 3;
    }
}
