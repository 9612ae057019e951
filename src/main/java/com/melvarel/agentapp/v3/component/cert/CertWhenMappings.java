/*
 * Two lookup arrays indexed by enum ordinal that map constants to small case numbers; any constant
 * not listed maps to 0.
 */
package com.melvarel.agentapp.v3.component.cert;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

public final class CertWhenMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[CertEntryReason.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Only MCASH_MY_ACCOUNT_INFO_EDIT gets case 1, so AGREEMENT, REQUIRED and REFRESH all read
        // 0.
        $EnumSwitchMapping$0[CertEntryReason.MCASH_MY_ACCOUNT_INFO_EDIT.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[ErrorCodeDto.values().length];
        // Maps DUPLICATED_NAME_CERTIFICATION to 1 and NAME_CERTIFICATION_MISMATCH to 2; every
        // other ErrorCodeDto reads 0.
        $EnumSwitchMapping$1[ErrorCodeDto.DUPLICATED_NAME_CERTIFICATION.ordinal()] = 1;
        $EnumSwitchMapping$1[ErrorCodeDto.NAME_CERTIFICATION_MISMATCH.ordinal()] = 2;
    }
}
