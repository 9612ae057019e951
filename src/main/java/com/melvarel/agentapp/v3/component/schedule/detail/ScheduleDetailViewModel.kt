/*
 * Loads the schedule and the work history for a week at a time and keeps one Async result per week
 * in the MvRx state's asyncMap. Construction, reloadCurrentWeek and selectWeek each fetch the
 * chosen week plus one week on either side. Weeks whose existing entry says they need no loading
 * are skipped. Each fetch zips two repository calls and merges them by calendar date into one
 * DaySchedule per weekday.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.common.service.AgentRepository
import calendar.model.CalendarDate
import calendar.model.DaySchedule
import app.schedule.calendar.DutySchedule
import app.schedule.calendar.AttendanceInfo
import net.fenvinex.android.network.lastmile.agent.model.FindMySchedulesReq
import net.fenvinex.android.network.lastmile.agent.model.FindMySchedulesRes
import net.fenvinex.android.network.lastmile.agent.model.FindMyWorkHistoriesReq
import net.fenvinex.android.network.lastmile.agent.model.FindMyWorkHistoriesRes
import net.fenvinex.android.network.lastmile.common.model.DailyWorkHistoryDto
import net.fenvinex.android.network.lastmile.common.model.DailyWorkScheduleDto
import io.reactivex.Single
import io.reactivex.functions.BiFunction

internal class ScheduleDetailViewModel constructor(
    initialState: State,
    private val partnerService: AgentRepository
) : MvRxViewModel<State>(initialState) {

    companion object : MvRxViewModelFactory<ScheduleDetailViewModel, State> {
        @JvmStatic
        @Suppress("USELESS_CAST")
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): ScheduleDetailViewModel? {
            // The repository comes from the application's injector.
            val partnerService =
                (viewModelContext.app<AgentApplication>() as AgentApplication).injector.partnerService
            return ScheduleDetailViewModel(
                state,
                partnerService
            )
        }
    }

    init {
        // The first load uses the initial state's map, so entries already present in the initial
        // state can stop those weeks from being fetched.
        fetchWeekAndNeighbors(initialState.week, initialState.asyncMap)
    }

    /**
     * Fetch the [week]'s schedule and work record.
     *
     * If [week] already has an entry in [currentAsyncMap] that should not be loaded again, this method
     * ignores the request and just returns.
     */
    private fun fetchWeek(week: Week, currentAsyncMap: Map<Week, Async<DailyWorkStates>>) {
        // A week with no entry, or whose Async reports shouldLoad, goes on to fetch; any other
        // week returns here.
        if (currentAsyncMap[week]?.shouldLoad == false) {
            return
        }

        // Both requests cover the same date range, built from week.startDate and
        // week.weekStartDate.
        val scheduleRequest =
            FindMySchedulesReq(week.startDate.date, week.weekStartDate.date)
        val workHistoriesRequest =
            FindMyWorkHistoriesReq(week.startDate.date, week.weekStartDate.date)

        // zip emits only after both calls succeed; if either call fails, the combined Single
        // fails.
        val single =
            Single.zip(
                partnerService.findMySchedules(scheduleRequest)
                    .map(FindMySchedulesRes::workSchedules),
                partnerService.findMyWorkHistories(workHistoriesRequest)
                    .map(FindMyWorkHistoriesRes::dailyWorkHistories),
                BiFunction<
                        List<DailyWorkScheduleDto>,
                        List<DailyWorkHistoryDto>,
                        kotlin.Pair<List<DailyWorkScheduleDto>, List<DailyWorkHistoryDto>>>
                ZIP@{ workSchedules, dailyWorkHistories ->
                    return@ZIP workSchedules to dailyWorkHistories
                })
        single.execute(mapper = {
            val workSchedules = HashMap<CalendarDate, DailyWorkScheduleDto>()
            for (workSchedule in it.first) {
                val calendarDate = CalendarDate.fromDate(workSchedule.scheduledAt!!)
                // Results are keyed by calendar date; a later record for the same date replaces an
                // earlier one.
                workSchedules[calendarDate] = workSchedule
            }
            val dailyWorkHistories = HashMap<CalendarDate, DailyWorkHistoryDto>()
            for (dailyWorkHistory in it.second) {
                val calendarDate = CalendarDate.fromDate(dailyWorkHistory.workDate)
                dailyWorkHistories[calendarDate] = dailyWorkHistory
            }

            val details = HashMap<CalendarDate, DaySchedule>()
            for (calendarDate in week.weekDays) {
                val sv = workSchedules[calendarDate]
                val sr = dailyWorkHistories[calendarDate]

                details[calendarDate] = DaySchedule(
                    sv?.run {
                        DutySchedule(
                            onDuty,
                            originalIntervals,
                            finalIntervals
                        )
                    },
                    sr?.run {
                        AttendanceInfo(
                            presentType,
                            workHours
                        )
                    },
                )
            }

            DailyWorkStates(details)
        }) {
            // The reducer copies the asyncMap from the state it receives rather than
            // currentAsyncMap, so entries for other weeks written meanwhile are kept.
            val map = HashMap(asyncMap)
            map[week] = it
            copy(asyncMap = map)
        }
    }

    private fun fetchWeekAndNeighbors(
        week: Week,
        currentAsyncMap: Map<Week, Async<DailyWorkStates>>,
    ) {
        fetchWeek(week, currentAsyncMap)
        var nextWeek = week.nextWeek
        // repeat(1) fetches exactly one following week; a larger count would walk further forward,
        // one week per iteration.
        repeat(1) {
            fetchWeek(nextWeek, currentAsyncMap)
            nextWeek = nextWeek.nextWeek
        }
        var prevWeek = week.previousWeek
        repeat(1) {
            // The same single step is taken backwards, for the previous week.
            fetchWeek(prevWeek, currentAsyncMap)
            prevWeek = prevWeek.previousWeek
        }
    }

    fun reloadCurrentWeek() {
        // Reloading still goes through the shouldLoad check, so only weeks whose entries allow
        // loading are requested again.
        withState { state ->
            fetchWeekAndNeighbors(state.week, state.asyncMap)
        }
    }

    fun selectWeek(week: Week) {
        withState { state ->
            if (state.week == week) return@withState
            // Fetching starts before the week changes in state and checks the old state's map.
            fetchWeekAndNeighbors(week, state.asyncMap)
            setState { copy(week = week) }
        }
    }

}
