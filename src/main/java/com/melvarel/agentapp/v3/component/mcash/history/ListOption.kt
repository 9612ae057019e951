/*
 * Holds the list's filter and sort; the one-argument constructor keeps the given filter and starts
 * the sort at its default.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

/**
 * The filter and sort the entry list is loaded with. The screen args carry only the filter; the
 * sort starts at newest first.
 */
data class ListOption(
    val filter: McashHistoryFilter = McashHistoryFilter(),
    val sortBy: McashSortByDto = McashSortByDto.NEWEST_FIRST
) {
    constructor(filterSortArgs: McashHistoryFilter) : this(filter = filterSortArgs)
}
