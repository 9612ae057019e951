/*
 * Two identical tables mapping a sort order to a switch case number, built once at class
 * initialisation.
 */
package com.melvarel.agentapp.v3.component.mcash.history;

import net.fenvinex.android.network.lastmile.common.model.McashSortByDto;

// Ordinal lookup tables for switches over sort orders.
public final class HistorySortByEnumMappings {

    /**
     * NEWEST_FIRST.ordinal() yields 1 and OLDEST_FIRST.ordinal() yields 2; values not listed read
     * 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[McashSortByDto.values().length];

    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[McashSortByDto.NEWEST_FIRST.ordinal()] = 1;
        $EnumSwitchMapping$0[McashSortByDto.OLDEST_FIRST.ordinal()] = 2;
        // Allocated inside the static block, after the first table is filled, with the same two
        // entries.
        $EnumSwitchMapping$1 = new int[McashSortByDto.values().length];
        $EnumSwitchMapping$1[McashSortByDto.NEWEST_FIRST.ordinal()] = 1;
        $EnumSwitchMapping$1[McashSortByDto.OLDEST_FIRST.ordinal()] = 2;
    }

}
