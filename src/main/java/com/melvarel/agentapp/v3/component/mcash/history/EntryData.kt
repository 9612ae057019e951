package com.melvarel.agentapp.v3.component.mcash.history

import net.fenvinex.android.network.lastmile.common.model.McashEntryDto

/**
 * The entries loaded so far. page is the zero-based index of the last loaded page of 50, and last
 * becomes true once the server reports no next page.
 */
data class EntryData(
    val entries: List<McashEntryDto>,
    val page: Int,
    val last: Boolean
)
