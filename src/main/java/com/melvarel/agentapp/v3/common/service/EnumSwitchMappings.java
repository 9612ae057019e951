/*
 * Lookup tables that turn an enum constant's ordinal into the case number used by one switch over
 * that enum, with one array per switch. The tables are built once, when the class initializes,
 * from the enums' ordinals at that moment. Reordering the constants in an enum therefore does not
 * change which case each one reaches. An entry left unset stays 0 and matches no case, so a
 * constant added later falls to the switch's default branch.
 */
package com.melvarel.agentapp.v3.common.service;

import com.melvarel.agentapp.v3.common.model.LocalForcedLogoutCause;
import com.melvarel.agentapp.v3.common.model.OrderSubmittedAlarmFilter;

import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto;
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto;

/* Maps enum ordinals to the case numbers used by switches over them. */
public final class EnumSwitchMappings {
    /**
     * Only this array is sized where it is declared; the other final fields have no initializer,
     * so each must be assigned exactly once in the static block below.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OrderSubmittedAlarmFilter.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;

    static {
        // The index is the constant's ordinal and the value is its case: if MANAGED had ordinal 1,
        // entry 1 of this table would read 4.
        $EnumSwitchMapping$0[OrderSubmittedAlarmFilter.ALL.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderSubmittedAlarmFilter.MANAGED_ALL_SHARED_SELECTIVE.ordinal()] = 2;
        $EnumSwitchMapping$0[OrderSubmittedAlarmFilter.SHARED.ordinal()] = 3;
        $EnumSwitchMapping$0[OrderSubmittedAlarmFilter.MANAGED.ordinal()] = 4;
        // Same enum as the first table but a separate switch that lists its cases in another
        // order, so MANAGED maps to 2 here rather than 4.
        $EnumSwitchMapping$1 = new int[OrderSubmittedAlarmFilter.values().length];
        $EnumSwitchMapping$1[OrderSubmittedAlarmFilter.ALL.ordinal()] = 1;
        $EnumSwitchMapping$1[OrderSubmittedAlarmFilter.MANAGED.ordinal()] = 2;
        $EnumSwitchMapping$1[OrderSubmittedAlarmFilter.SHARED.ordinal()] = 3;
        $EnumSwitchMapping$1[OrderSubmittedAlarmFilter.MANAGED_ALL_SHARED_SELECTIVE.ordinal()] = 4;
        // Thirteen categories get cases 1 to 13; any other constant of this enum keeps 0.
        $EnumSwitchMapping$2 = new int[McashMainCategoryDto.values().length];
        $EnumSwitchMapping$2[McashMainCategoryDto.MCASH_TRANSACTION.ordinal()] = 1;
        $EnumSwitchMapping$2[McashMainCategoryDto.DELIVERY_FEE.ordinal()] = 2;
        $EnumSwitchMapping$2[McashMainCategoryDto.CLIENT_CHARGE.ordinal()] = 3;
        $EnumSwitchMapping$2[McashMainCategoryDto.LEASE.ordinal()] = 4;
        $EnumSwitchMapping$2[McashMainCategoryDto.RENTAL.ordinal()] = 5;
        $EnumSwitchMapping$2[McashMainCategoryDto.STATION_FEE.ordinal()] = 6;
        $EnumSwitchMapping$2[McashMainCategoryDto.COMPENSATION_FOR_DAMAGES.ordinal()] = 7;
        $EnumSwitchMapping$2[McashMainCategoryDto.FINE.ordinal()] = 8;
        $EnumSwitchMapping$2[McashMainCategoryDto.POST_ADJUSTMENT.ordinal()] = 9;
        $EnumSwitchMapping$2[McashMainCategoryDto.GIVE_UP_ORDER_FEE.ordinal()] = 10;
        $EnumSwitchMapping$2[McashMainCategoryDto.CANCEL_ORDER_FEE.ordinal()] = 11;
        $EnumSwitchMapping$2[McashMainCategoryDto.EI_PAYMENT.ordinal()] = 12;
        $EnumSwitchMapping$2[McashMainCategoryDto.IACI_PAYMENT.ordinal()] = 13;
        $EnumSwitchMapping$3 = new int[McashEntryTypeDto.values().length];
        // Only the two entry types get cases; any further constant of the enum stays 0.
        $EnumSwitchMapping$3[McashEntryTypeDto.DEPOSIT.ordinal()] = 1;
        $EnumSwitchMapping$3[McashEntryTypeDto.WITHDRAW.ordinal()] = 2;
        $EnumSwitchMapping$4 = new int[LocalForcedLogoutCause.values().length];
        $EnumSwitchMapping$4[LocalForcedLogoutCause.USER_INFO_CHANGED.ordinal()] = 1;
        $EnumSwitchMapping$4[LocalForcedLogoutCause.PARTNER_CHANGED.ordinal()] = 2;
        $EnumSwitchMapping$4[LocalForcedLogoutCause.EMPLOYMENT_STATUS_CHANGED.ordinal()] = 3;
        $EnumSwitchMapping$4[LocalForcedLogoutCause.UNAVAILABLE_USER.ordinal()] = 4;
        $EnumSwitchMapping$4[LocalForcedLogoutCause.UNAUTHORIZED.ordinal()] = 5;
        $EnumSwitchMapping$4[LocalForcedLogoutCause.CROSS_APP_NOT_ALLOWED.ordinal()] = 6;
        $EnumSwitchMapping$4[LocalForcedLogoutCause.ETC.ordinal()] = 7;
        // Same contents as the table above, but it is a distinct array for a second switch over
        // the same enum, so changing one leaves the other as it is.
        $EnumSwitchMapping$5 = new int[LocalForcedLogoutCause.values().length];
        $EnumSwitchMapping$5[LocalForcedLogoutCause.USER_INFO_CHANGED.ordinal()] = 1;
        $EnumSwitchMapping$5[LocalForcedLogoutCause.PARTNER_CHANGED.ordinal()] = 2;
        $EnumSwitchMapping$5[LocalForcedLogoutCause.EMPLOYMENT_STATUS_CHANGED.ordinal()] = 3;
        $EnumSwitchMapping$5[LocalForcedLogoutCause.UNAVAILABLE_USER.ordinal()] = 4;
        $EnumSwitchMapping$5[LocalForcedLogoutCause.UNAUTHORIZED.ordinal()] = 5;
        $EnumSwitchMapping$5[LocalForcedLogoutCause.CROSS_APP_NOT_ALLOWED.ordinal()] = 6;
        $EnumSwitchMapping$5[LocalForcedLogoutCause.ETC.ordinal()] = 7;
    }
}
