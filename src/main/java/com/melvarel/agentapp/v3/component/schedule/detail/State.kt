/*
 * Holds the MvRx state for the schedule detail: the selected week and, for each week, an Async of
 * its daily schedules. The secondary constructor builds that map from args and keeps only weeks
 * that have seven consecutive scheduled days. Other weeks get no entry, so selectedAsync returns
 * Uninitialized for them.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import calendar.model.CalendarDate

data class State(
    val week: Week,
    val asyncMap: Map<Week, Async<DailyWorkStates>>
) : MvRxState {

    constructor(args: ScheduleDetailArgs) : this(
        Week.weekOf(args.date),
        kotlin.run {
            // Only weeks whose seven days follow one another from the week's first day are kept
            val weekDataChains = HashMap<Week, WeekScheduleData>()
            // Dates are walked in ascending order, so a chain can grow only when its next expected
            // date arrives; any other date for that week is skipped.
            args.workInfo.keys.sortedWith(CalendarDate.comparator).forEach { date ->
                val schedule = args.workInfo[date] ?: return@forEach
                val week = Week.weekOf(date)
                val chain = weekDataChains[week]
                // A chain starts only at the week's startDate, so a week whose earliest date in
                // workInfo is not startDate never gets an entry.
                if (chain == null && date == week.startDate) {
                    weekDataChains[week] = WeekScheduleData(date, mapOf(date to schedule))
                    return@forEach
                }
                if (chain != null && date == chain.nextDate) {
                    // Copies the map so that an earlier WeekScheduleData is never changed.
                    val dailyWorkStateMap = HashMap(chain.daySchedules)
                    dailyWorkStateMap[date] = schedule
                    weekDataChains[week] = WeekScheduleData(date, dailyWorkStateMap)
                }
            }
            val asyncMap = HashMap<Week, Async<DailyWorkStates>>()
            for ((week, chain) in weekDataChains.entries) {
                // Seven entries mean the chain covered every day of the week.
                if (chain.daySchedules.size == 7) {
                    asyncMap[week] = Success(DailyWorkStates(chain.daySchedules))
                }
            }
            asyncMap
        }
    )

    val selectedAsync: Async<DailyWorkStates> get() = asyncMap[week] ?: Uninitialized
}
