/*
 * MvRx state for the notice list. Data stays null until the first page succeeds, and separate
 * Async fields track refresh and load-more.
 */
package com.melvarel.agentapp.v3.component.notice.list

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementsRes

data class State(
    val data: Data? = null,
    val refreshAsync: Async<FindAnnouncementsRes> = Uninitialized,
    val loadMoreAsync: Async<FindAnnouncementsRes> = Uninitialized
) : MvRxState
