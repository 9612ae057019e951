/*
 * Fixed tables turning main categories, entry statuses and entry types into case numbers for
 * switches, all filled in one static block when the class initialises. Each array is sized by its
 * enum's value count and indexed by ordinal, so enum values not assigned here read 0 and match no
 * case.
 */
package com.melvarel.agentapp.v3.component.mcash.history;

import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto;
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto;
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto;

// Ordinal lookup tables for switches over main categories, entry statuses and entry types.
public final class HistoryEnumMappings {

    /**
     * Holds twelve category cases numbered 1 to 12 in the order assigned below.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[McashMainCategoryDto.values().length];

    /**
     * Status table, allocated in the static block below like every later table.
     */
    public static final int[] $EnumSwitchMapping$1;

    public static final int[] $EnumSwitchMapping$2;

    public static final int[] $EnumSwitchMapping$3;

    public static final int[] $EnumSwitchMapping$4;

    public static final int[] $EnumSwitchMapping$5;

    public static final int[] $EnumSwitchMapping$6;

    static {
        // Example: FINE.ordinal() indexes this array and yields 7, so a switch on FINE runs its
        // seventh case; reordering the enum changes the index but not the 7.
        $EnumSwitchMapping$0[McashMainCategoryDto.DELIVERY_FEE.ordinal()] = 1;
        $EnumSwitchMapping$0[McashMainCategoryDto.MCASH_TRANSACTION.ordinal()] = 2;
        $EnumSwitchMapping$0[McashMainCategoryDto.CLIENT_CHARGE.ordinal()] = 3;
        $EnumSwitchMapping$0[McashMainCategoryDto.LEASE.ordinal()] = 4;
        $EnumSwitchMapping$0[McashMainCategoryDto.RENTAL.ordinal()] = 5;
        $EnumSwitchMapping$0[McashMainCategoryDto.COMPENSATION_FOR_DAMAGES.ordinal()] = 6;
        $EnumSwitchMapping$0[McashMainCategoryDto.FINE.ordinal()] = 7;
        $EnumSwitchMapping$0[McashMainCategoryDto.POST_ADJUSTMENT.ordinal()] = 8;
        $EnumSwitchMapping$0[McashMainCategoryDto.GIVE_UP_ORDER_FEE.ordinal()] = 9;
        $EnumSwitchMapping$0[McashMainCategoryDto.CANCEL_ORDER_FEE.ordinal()] = 10;
        $EnumSwitchMapping$0[McashMainCategoryDto.EI_PAYMENT.ordinal()] = 11;
        $EnumSwitchMapping$0[McashMainCategoryDto.IACI_PAYMENT.ordinal()] = 12;
        // Tables 1 and 2 hold the same four status cases, COMPLETED as 1 through
        // PROCESSING_DELAYED as 4, in separate arrays.
        $EnumSwitchMapping$1 = new int[McashEntryStatusDto.values().length];
        $EnumSwitchMapping$1[McashEntryStatusDto.COMPLETED.ordinal()] = 1;
        $EnumSwitchMapping$1[McashEntryStatusDto.PENDING.ordinal()] = 2;
        $EnumSwitchMapping$1[McashEntryStatusDto.PROCESSING.ordinal()] = 3;
        $EnumSwitchMapping$1[McashEntryStatusDto.PROCESSING_DELAYED.ordinal()] = 4;
        $EnumSwitchMapping$2 = new int[McashEntryStatusDto.values().length];
        $EnumSwitchMapping$2[McashEntryStatusDto.COMPLETED.ordinal()] = 1;
        $EnumSwitchMapping$2[McashEntryStatusDto.PENDING.ordinal()] = 2;
        $EnumSwitchMapping$2[McashEntryStatusDto.PROCESSING.ordinal()] = 3;
        $EnumSwitchMapping$2[McashEntryStatusDto.PROCESSING_DELAYED.ordinal()] = 4;
        // Tables 3 to 6 each map DEPOSIT to 1 and WITHDRAW to 2; being distinct arrays, changing
        // one does not alter the others.
        $EnumSwitchMapping$3 = new int[McashEntryTypeDto.values().length];
        $EnumSwitchMapping$3[McashEntryTypeDto.DEPOSIT.ordinal()] = 1;
        $EnumSwitchMapping$3[McashEntryTypeDto.WITHDRAW.ordinal()] = 2;
        $EnumSwitchMapping$4 = new int[McashEntryTypeDto.values().length];
        $EnumSwitchMapping$4[McashEntryTypeDto.DEPOSIT.ordinal()] = 1;
        $EnumSwitchMapping$4[McashEntryTypeDto.WITHDRAW.ordinal()] = 2;
        $EnumSwitchMapping$5 = new int[McashEntryTypeDto.values().length];
        $EnumSwitchMapping$5[McashEntryTypeDto.DEPOSIT.ordinal()] = 1;
        $EnumSwitchMapping$5[McashEntryTypeDto.WITHDRAW.ordinal()] = 2;
        // Last table; any status or type not listed in these tables stays 0.
        $EnumSwitchMapping$6 = new int[McashEntryTypeDto.values().length];
        $EnumSwitchMapping$6[McashEntryTypeDto.DEPOSIT.ordinal()] = 1;
        $EnumSwitchMapping$6[McashEntryTypeDto.WITHDRAW.ordinal()] = 2;
    }

}
