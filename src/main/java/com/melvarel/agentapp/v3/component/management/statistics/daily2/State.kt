/*
 * MvRx state holding the inquiry date, the Async status of the chart request and the loaded Data,
 * built from launch args.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily2

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import java.util.Date

data class State(
    val inquiryDate: Date,
    val dataAsync: Async<Data> = Uninitialized,
    val data: Data? = null
) : MvRxState {
    constructor(args: StatisticsDailyArgs) : this(
        inquiryDate = args.inquiryDate
    )
}
