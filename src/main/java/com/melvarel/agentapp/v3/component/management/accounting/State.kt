/*
 * Holds the state of an accounting summary screen: the chosen date range and the async load of its
 * totals. Each DateFilter subclass works out startDate and endDate once, when it is built, from
 * the date passed in, and runs both through DateUtils.startOfDay and endOfDay. Data carries the
 * delivered order count and the money totals, and stays Uninitialized until a load sets it.
 */
package com.melvarel.agentapp.v3.component.management.accounting

import app.lib.common.ui.helper.date.util.DateUtils
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import java.util.Calendar
import java.util.Date

/**
 * The default filter is built from Date() at the moment the State is created.
 */
data class State(
    val dateFilter: DateFilter = DateFilter.TodayFilter(Date()),
    val data: Async<Data> = Uninitialized
) : MvRxState {

    sealed class DateFilter {
        abstract val endDate: Date
        abstract val startDate: Date

        class TodayFilter(today: Date) : DateFilter() {
            override val startDate: Date = DateUtils.startOfDay(today)
            override val endDate: Date = DateUtils.endOfDay(today)
        }

        /**
         * Calendar.getInstance uses the default time zone, and taking one DAY_OF_MONTH off rolls
         * back across month and year ends, so March 1 becomes the last day of February.
         */
        class YesterdayFilter(today: Date) : DateFilter() {
            private val yesterday: Date = Calendar.getInstance().apply {
                time = today
                add(Calendar.DAY_OF_MONTH, -1)
            }.time
            override val startDate: Date = DateUtils.startOfDay(yesterday)
            override val endDate: Date = DateUtils.endOfDay(yesterday)
        }

        /**
         * The range spans seven days, today included: for the 10th, the start is the 4th.
         */
        class LastWeekFilter(today: Date) : DateFilter() {
            override val startDate: Date = DateUtils.startOfDay(
                Calendar.getInstance().apply {
                    time = today
                    add(Calendar.DAY_OF_MONTH, -6)
                }.time
            )
            override val endDate: Date = DateUtils.endOfDay(
                Calendar.getInstance().apply {
                    time = today
                }.time
            )
        }

        /**
         * Calendar clamps to the end of the month: March 31 minus one month gives February 28
         * (non-leap), and adding a day gives March 1, while March 15 gives February 16.
         */
        class LastMonthFilter(today: Date) : DateFilter() {
            override val startDate: Date = DateUtils.startOfDay(
                Calendar.getInstance().apply {
                    time = today
                    add(Calendar.MONTH, -1)
                    add(Calendar.DAY_OF_MONTH, 1)
                }.time
            )
            override val endDate: Date = DateUtils.endOfDay(today)
        }

        /**
         * Nothing here checks that start comes before end.
         */
        class CustomRangeFilter(start: Date, end: Date) : DateFilter() {
            override val startDate: Date = DateUtils.startOfDay(start)
            override val endDate: Date = DateUtils.endOfDay(end)
        }
    }

    data class Data(
        val deliveredOrderCount: Int,
        val totalProfit: Double,
        val totalWithholdingTax: Double,
        val totalPostAdjustmentAmount: Double
    )
}
