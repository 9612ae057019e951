/*
 * Screen state holding the selected month and per-month load results; selectedAsync gives that
 * month's Async, or Uninitialized when none is stored.
 */
package com.melvarel.agentapp.v3.component.schedule.manage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(
    val month: Month = Month.current(),
    val asyncMap: Map<Month, Async<MonthlyScheduleSummary>> = mapOf()
) : MvRxState {
    val selectedAsync: Async<MonthlyScheduleSummary>
        get() = asyncMap[month] ?: Uninitialized
}
