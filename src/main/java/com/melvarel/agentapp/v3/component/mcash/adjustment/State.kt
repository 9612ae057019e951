/*
 * Holds the screen's query settings, the loaded scheduler list and the state of its refresh and
 * next-page requests. By default it shows the in-progress tab, sorted newest first.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.McashSchedulerDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

data class State(
    val filter: McashAdjustmentFilter = McashAdjustmentFilter(),
    val sortBy: McashSortByDto = McashSortByDto.NEWEST_FIRST,
    val selectedTab: Tab = Tab.IN_PROGRESS,
    val data: Data? = null, val refreshAsync: Async<Data> = Uninitialized,
    val loadMoreAsync: Async<Data> = Uninitialized
) : MvRxState {

    /**
     * Only the filter comes from the screen arguments.
     */
    constructor(args: McashAdjustmentArgs) : this(filter = args.filter)

    data class Data(val schedulers: List<McashSchedulerDto>, val page: Int, val endOfList: Boolean)

    enum class Tab { IN_PROGRESS, COMPLETED, STOPPED }
}
