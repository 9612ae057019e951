/*
 * Holds the period, the load's Async status and the last loaded data; the args constructor seeds
 * the initial state with only the period.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(
    val period: Period,
    val dataAsync: Async<Data> = Uninitialized,
    val data: Data? = null
) : MvRxState {
    constructor(args: StatisticsTrendArgs) : this(period = args.period)
}
