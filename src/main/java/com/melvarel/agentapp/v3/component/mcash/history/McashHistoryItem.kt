/*
 * Models the rows of the cash history list as a sealed hierarchy. Failure, Empty, EntryHeader and
 * Entry each carry the Filter row they belong to, and each Entry also references its EntryHeader.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.McashEntryDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

sealed class McashHistoryItem {
    data class Filter(val filter: McashHistoryFilter, val sortBy: McashSortByDto) : McashHistoryItem()

    data class Deposit(val deposit: Double, val pending: Double) : McashHistoryItem()

    data class Failure(val filter: Filter, val throwable: Throwable) : McashHistoryItem()

    data class Empty(val filter: Filter) : McashHistoryItem()

    data class EntryHeader(val filter: Filter, val date: Date, val processing: Boolean) : McashHistoryItem()

    data class Entry(val filter: Filter, val header: EntryHeader, val entry: McashEntryDto) : McashHistoryItem()
}
