/*
 * Loads interval activity statistics for a day, week or month range and turns them into bar-chart
 * entries and totals held in MvRx state. fetchStatistics and selectPeriod follow the same path:
 * they ignore the call while dataAsync is Loading, clear data, build a request with an exclusive
 * upper bound in toRequestBody, and run it through execute so that buildChartData maps the
 * response. buildChartData steps a calendar from startDate to endDate by day, week or month. It
 * pairs each step with the next response item whose intervalFrom equals that date, and fills
 * unmatched steps with zero. Because dataAsync and data are stored separately, data changes only
 * when a request succeeds.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend

import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.github.mikephil.charting.data.BarEntry
import com.melvarel.agentapp.v3.common.service.ActivityApi
import java.util.Calendar
import java.util.Date
import kotlin.math.min
import net.fenvinex.android.network.lastmile.agent.model.FindIntervalActivityChartReq
import net.fenvinex.android.network.lastmile.agent.model.FindIntervalActivityChartRes
import net.fenvinex.android.network.lastmile.common.model.AgentActivityStatsIntervalTypeDto

/**
 * Built through the assisted factory, so MvRx supplies the State and dependency injection supplies
 * ActivityApi.
 */
class StatisticsTrendViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val statsService: ActivityApi
) : BaseViewModel<State>(initialState) {

    @AssistedFactory
    interface StatisticsTrendViewModelFactory {
        fun createViewModel(initialState: State): StatisticsTrendViewModel
    }

    companion object : MvRxViewModelFactory<StatisticsTrendViewModel, State> {

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): StatisticsTrendViewModel {
            // The cast throws if MvRx creates this view model from any context other than a
            // fragment one. The hosting fragment must expose viewModelFactory.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<StatisticsTrendFragment>()
            val viewModelFactory = fragment.viewModelFactory

            return viewModelFactory.createViewModel(state)
        }
    }

    fun fetchStatistics() {
        // withState gives a snapshot of state. The Loading check drops overlapping requests rather
        // than queueing them.
        withState { state ->
            // Skip while a request is already running
            if (state.dataAsync is Loading) return@withState
            // Clearing data first empties the chart while loading. The reducer copies data only on
            // Success, so after a failure data stays null and only dataAsync carries the error.
            setState { copy(data = null) }
            // The same snapshot period drives both the request and buildChartData, so the
            // generated dates line up with the requested range.
            statsService.findIntervalActivityChart(state.period.toRequestBody())
                .execute({ response -> buildChartData(state.period, response) }) { async ->
                    (if (async is Success) copy(data = async()) else this).copy(dataAsync = async)
                }
        }
    }

    fun selectPeriod(period: Period) {
        withState { state ->
            // Skip while a request is already running
            if (state.dataAsync is Loading) return@withState
            // The request below uses the period argument, not state.period, because the snapshot
            // read in this block still holds the previous period.
            setState { copy(period = period, data = null) }
            statsService.findIntervalActivityChart(period.toRequestBody())
                .execute({ response -> buildChartData(period, response) }) { async ->
                    (if (async is Success) copy(data = async()) else this).copy(dataAsync = async)
                }
        }
    }

    /**
     * Produces ten series, each with exactly one entry per generated date at x positions 0 to n-1.
     * Every entry carries its Date as data, and the response totals are copied alongside.
     */
    private fun buildChartData(period: Period, res: FindIntervalActivityChartRes): Data {
        val results = mutableListOf<Date>()
        val calendar = Calendar.getInstance()

        calendar.time = period.startDate
        // The loop includes endDate. For a daily period running from day 1 to day 3, it yields
        // three dates, and a range whose start is after its end yields none.
        while (calendar.time.time <= period.endDate.time) {
            results.add(calendar.time)

            when (period) {
                // For day, collect each day
                is Period.Day -> calendar.add(Calendar.DATE, 1)
                // For week, collect date of each week
                is Period.Week -> calendar.add(Calendar.DATE, 7)
                // For month, collect date of each month
                is Period.Month -> calendar.add(Calendar.MONTH, 1) // Add one month
            }
        }
        // Number of dates collected
        val maxHistoryCount = results.size

        // Pre-size the lists to the number of dates
        val activeDateCount = ArrayList<BarEntry>(maxHistoryCount)
        // Each list gets one entry per date in the forEachIndexed below, so its final size equals
        // maxHistoryCount.
        val deliveredOrderCount = ArrayList<BarEntry>(maxHistoryCount)
        val pickupOverdueOrderCount = ArrayList<BarEntry>(maxHistoryCount)
        val avgAssignedToPickupMinutes = ArrayList<BarEntry>(maxHistoryCount)
        val avgPickupToDeliveredMinutes = ArrayList<BarEntry>(maxHistoryCount)
        val avgOriginToDestDistance = ArrayList<BarEntry>(maxHistoryCount)
        val totalOriginToDestDistance = ArrayList<BarEntry>(maxHistoryCount)
        val pickupRequestFulfilledCount = ArrayList<BarEntry>(maxHistoryCount)
        val pickupTimeFulfilledCount = ArrayList<BarEntry>(maxHistoryCount)
        val deliveredTimeFulfilledCount = ArrayList<BarEntry>(maxHistoryCount)

        // Generate index which will be used to access agent activity stats array
        var idx = 0

        // Collect statistics data
        results.forEachIndexed { index, date ->
            // Check whether the current date include in statistics response
            val intervalStats = res.agentActivityStatsList?.getOrNull(idx)?.let {
                // Matching walks the response list in order and needs exact Date equality. For
                // dates D0, D1 and D2 with response items for D0 and D2, D0 matches, D1 is
                // compared against D2 and gets zeros, then D2 matches.
                if (it.intervalFrom == date) {
                    // idx advances only on a match, so a response item waits until its date comes
                    // up.
                    idx++
                    it
                } else null
            }

            // Up to 9,999 active dates
            activeDateCount += BarEntry(index.toFloat(), min(intervalStats?.activeDateCount ?: 0, 9999).toFloat(), date)
            // Up to 99,999 deliveries
            deliveredOrderCount += BarEntry(index.toFloat(), min(intervalStats?.deliveredOrderCount ?: 0, 99999).toFloat(), date)
            // Up to 999 overdue orders
            pickupOverdueOrderCount += BarEntry(index.toFloat(), min(intervalStats?.pickupOverdueOrderCount ?: 0, 999).toFloat(), date)
            // Below 100,000 minutes
            avgAssignedToPickupMinutes += BarEntry(index.toFloat(), min(intervalStats?.avgAssignedToPickupMinutes ?: 0, 99999).toFloat(), date)
            // Below 100,000 minutes
            avgPickupToDeliveredMinutes += BarEntry(index.toFloat(), min(intervalStats?.avgPickupToDeliveredMinutes ?: 0, 99999).toFloat(), date)
            // Up to 99,999
            avgOriginToDestDistance += BarEntry(index.toFloat(), min(intervalStats?.avgOriginToDestDistance ?: 0f, 99999f), date)
            // Up to 999,999
            totalOriginToDestDistance += BarEntry(index.toFloat(), min(intervalStats?.totalOriginToDestDistance ?: 0f, 999999f), date)
            // Percent (should not bigger than 100)
            pickupRequestFulfilledCount += BarEntry(
                index.toFloat(),
                if (intervalStats != null && intervalStats.deliveredOrderCount != 0)
                    min(100f, intervalStats.pickupRequestFulfilledCount * 100 / intervalStats.deliveredOrderCount.toFloat())
                else 0f,
                date
            )
            // Percent (should not bigger than 100)
            pickupTimeFulfilledCount += BarEntry(
                index.toFloat(),
                if (intervalStats != null && intervalStats.deliveredOrderCount != 0)
                    min(100f, intervalStats.pickupTimeFulfilledCount * 100 / intervalStats.deliveredOrderCount.toFloat())
                else 0f,
                date
            )
            // Percent (should not bigger than 100)
            deliveredTimeFulfilledCount += BarEntry(
                index.toFloat(),
                if (intervalStats != null && intervalStats.deliveredOrderCount != 0)
                    min(100f, intervalStats.deliveredTimeFulfilledCount * 100 / intervalStats.deliveredOrderCount.toFloat())
                else 0f,
                date
            )
        }

        // The totals come straight from the response, without the caps applied to the per-date
        // values above.
        return Data(
            activeDateCountEntries = activeDateCount,
            deliveredOrderCountEntries = deliveredOrderCount,
            pickupOverdueOrderCountEntries = pickupOverdueOrderCount,
            avgAssignedToPickupMinutesEntries = avgAssignedToPickupMinutes,
            avgPickupToDeliveredMinutesEntries = avgPickupToDeliveredMinutes,
            avgOriginToDestDistanceEntries = avgOriginToDestDistance,
            totalOriginToDestDistanceEntries = totalOriginToDestDistance,
            pickupRequestFulfilledCountEntries = pickupRequestFulfilledCount,
            pickupTimeFulfilledCountEntries = pickupTimeFulfilledCount,
            deliveredTimeFulfilledCountEntries = deliveredTimeFulfilledCount,
            totalActiveDates = res.totalActiveDates,
            totalDeliveredOrderCount = res.totalDeliveredOrderCount,
            totalPickupOverdueOrderCount = res.totalPickupOverdueOrderCount,
            avgAssignedToPickupMinutes = res.avgAssignedToPickupMinutes,
            avgPickupToDeliveredMinutes = res.avgPickupToDeliveredMinutes,
            avgOriginToDestDistance = res.avgOriginToDestDistance,
            totalOriginToDestDistance = res.totalOriginToDestDistance,
            totalPickupRequestFulfilledCount = res.totalPickupRequestFulfilledCount,
            totalPickupTimeFulfilledCount = res.totalPickupTimeFulfilledCount,
            totalDeliveredTimeFulfilledCount = res.totalDeliveredTimeFulfilledCount
        )
    }

    /**
     * intervalFrom is passed through as startDate unchanged. intervalTo is midnight at the start
     * of the bucket after the one containing endDate, because the API treats the end as exclusive.
     */
    private fun Period.toRequestBody(): FindIntervalActivityChartReq {
        val intervalType = when (this) {
            is Period.Day -> AgentActivityStatsIntervalTypeDto.DAILY
            is Period.Week -> AgentActivityStatsIntervalTypeDto.WEEKLY
            is Period.Month -> AgentActivityStatsIntervalTypeDto.MONTHLY
        }

        // The time is truncated to midnight in the device's default time zone, so any time of day
        // on endDate gives the same bound.
        val cal = Calendar.getInstance().apply {
            time = endDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // Include end date to compare with exclusive end date
            when (this@toRequestBody) {
                // Add one day for the selected day is excluded API
                is Period.Day -> add(Calendar.DATE, 1)
                // Add one week for the selected week is excluded API
                is Period.Week -> {
                    // Calendar numbers SUNDAY as 1 and SATURDAY as 7, so the result is the number
                    // of days to the next Monday. Sunday gives 1, Monday (2) gives 9-2=7, and
                    // Wednesday (4) gives 5. This treats weeks as running Monday to Sunday.
                    var dates = if (get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) 1 else (Calendar.SATURDAY - get(Calendar.DAY_OF_WEEK) + 2)
                    add(Calendar.DATE, dates)
                }
                // Add one month for the selected month is excluded API
                is Period.Month -> {
                    set(Calendar.DAY_OF_MONTH, 1)
                    // Day of month is set to 1 before adding a month, so the bound is always the
                    // first of the following month. For example, an endDate on the 20th gives the
                    // 1st of the next month at midnight.
                    add(Calendar.MONTH, 1)
                }
            }

        }
        return FindIntervalActivityChartReq(
            intervalType = intervalType,
            intervalFrom = startDate,
            intervalTo = cal.time
        )
    }
}
