/*
 * Fixed tables that turn a main category or adjustment type into a small case number for a switch,
 * filled once when the class initialises.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment;

import net.fenvinex.android.network.lastmile.common.model.McashAdjustmentTypeDto;
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto;

// Ordinal lookup tables for switches over main categories and adjustment types.
public final class AdjustmentEnumMappings {

    /**
     * Sized by the enum's value count and indexed by ordinal; any category not listed here stays
     * 0, which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[McashMainCategoryDto.values().length];

    public static final int[] $EnumSwitchMapping$1;

    static {
        // Example: a switch on FINE reads index FINE.ordinal() and gets 4.
        $EnumSwitchMapping$0[McashMainCategoryDto.LEASE.ordinal()] = 1;
        $EnumSwitchMapping$0[McashMainCategoryDto.RENTAL.ordinal()] = 2;
        $EnumSwitchMapping$0[McashMainCategoryDto.COMPENSATION_FOR_DAMAGES.ordinal()] = 3;
        $EnumSwitchMapping$0[McashMainCategoryDto.FINE.ordinal()] = 4;
        // Built at class initialisation from ordinal(), so a reordered enum still finds the same
        // case numbers.
        $EnumSwitchMapping$1 = new int[McashAdjustmentTypeDto.values().length];
        $EnumSwitchMapping$1[McashAdjustmentTypeDto.WITHDRAW.ordinal()] = 1;
        $EnumSwitchMapping$1[McashAdjustmentTypeDto.DEPOSIT.ordinal()] = 2;
    }

}
