/*
 * Holds the order fields copied from OrderHistoryArgs, the loading result for history data, and
 * the selected tab, which defaults to ALL.
 */
package com.melvarel.agentapp.v3.component.order.history

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(
    val orderId: Long? = null,
    val monitoringPartnerId: Long? = null,
    val isDestInfoExpired: Boolean? = null,
    val longOrderNumber: String? = null,
    val shortOrderNumber: String? = null,
    val data: Async<Data> = Uninitialized,
    val selectedTab: Tab = Tab.ALL
) : MvRxState {
    /**
     * MvRx builds the initial state from the args through this constructor, so data starts as
     * Uninitialized.
     */
    constructor(args: OrderHistoryArgs) : this(
        orderId = args.orderId,
        monitoringPartnerId = args.monitoringPartnerId,
        isDestInfoExpired = args.isDestInfoExpired,
        longOrderNumber = args.longOrderNumber,
        shortOrderNumber = args.shortOrderNumber
    )

    /**
     * History entries already split into all, time and info lists, one for each tab.
     */
    data class Data(
        val allHistories: List<HistoryEntry>,
        val timeHistories: List<HistoryEntry>,
        val infoHistories: List<HistoryEntry>
    )
}
