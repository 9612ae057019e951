/*
 * Loads a month's schedules and work histories and keeps each month's result in State.asyncMap as
 * an Async. loadAroundMonths calls loadMonth for the chosen month and one month on each side.
 * loadMonth zips two repository calls, merges them per calendar day into a MonthlyScheduleSummary,
 * and its reducer stores that under the month. selectMonth and reloadSelectedMonth go through the
 * same path, passing the asyncMap read from current state so months already held can be skipped.
 */
package com.melvarel.agentapp.v3.component.schedule.manage

import app.mvrx.base.MvRxViewModel
import app.schedule.calendar.AttendanceInfo
import calendar.model.CalendarDate
import calendar.model.DaySchedule
import app.schedule.calendar.DutySchedule
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.common.service.AgentRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import net.fenvinex.android.network.lastmile.agent.model.FindMySchedulesReq
import net.fenvinex.android.network.lastmile.agent.model.FindMyWorkHistoriesReq
import net.fenvinex.android.network.lastmile.common.model.DailyWorkHistoryDto
import net.fenvinex.android.network.lastmile.common.model.DailyWorkScheduleDto
import net.fenvinex.android.network.lastmile.common.model.PresentTypeDto

class ScheduleManageViewModel(
    initialState: State,
    private val partnerService: AgentRepository
) : MvRxViewModel<State>(initialState) {

    companion object : MvRxViewModelFactory<ScheduleManageViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): ScheduleManageViewModel {
            // The repository comes from the application's injector, so the app must be an
            // AgentApplication.
            val service = viewModelContext.app<AgentApplication>().injector.partnerService
            return ScheduleManageViewModel(state, service)
        }
    }

    init {
        // Loading starts at construction, using the initial state's map to skip months already
        // held.
        loadAroundMonths(initialState.month, initialState.asyncMap)
    }

    private fun loadMonth(month: Month, asyncMap: Map<Month, Async<MonthlyScheduleSummary>>) {
        // A month already in the map is refetched only when shouldLoad holds for its entry. The map is
        // the snapshot passed in, so loads started in the same pass do not see each other.
        if (asyncMap.containsKey(month) && !asyncMap[month]!!.shouldLoad) return

        val req = FindMySchedulesReq(month.firstDay.date, month.nextMonthStart.date)
        val workHistoriesReq = FindMyWorkHistoriesReq(month.firstDay.date, month.nextMonthStart.date)

        // zip emits only when both calls succeed; if either call fails, the whole load fails.
        val schedulesAndHistories = Single.zip(
            partnerService.findMySchedules(req).map { it.workSchedules },
            partnerService.findMyWorkHistories(workHistoriesReq).map { it.dailyWorkHistories },
            BiFunction { workSchedules, dailyWorkHistories -> workSchedules to dailyWorkHistories }
        )

        // Every schedule goes into scheduleDict, but only onDuty ones add to scheduledDays, which
        // counts all returned schedules, even dates outside month.days; a later schedule for the
        // same date replaces an earlier one, and a null scheduledAt throws.
        schedulesAndHistories.execute(mapper = { (workSchedules, dailyWorkHistories) ->
            val scheduleDict = hashMapOf<CalendarDate, DailyWorkScheduleDto>()

            val scheduledDays = workSchedules.fold(0) { c, it ->
                (if (it.onDuty) c + 1 else c)
                    .also { _ ->
                        scheduleDict[CalendarDate.fromDate(it.scheduledAt!!)] = it
                    }
            }

            val historyDict = hashMapOf<CalendarDate, DailyWorkHistoryDto>()

            dailyWorkHistories.forEach {
                // Histories are keyed by calendar day, so a second history for the same day
                // overwrites the first.
                historyDict[CalendarDate.fromDate(it.workDate)] = it
            }

            val dailyWorkStateMap = hashMapOf<CalendarDate, DaySchedule>().apply {
                // Every day of the month gets an entry; a day missing from either dict keeps null
                // for that part.
                month.days.forEach {
                    put(
                        it,
                        DaySchedule(
                            workSchedule = scheduleDict[it]?.let { DutySchedule(it.onDuty, it.originalIntervals, it.finalIntervals) },
                            attendance = historyDict[it]?.let { AttendanceInfo(it.presentType, it.workHours) }
                        )
                    )
                }
            }


            val presentCount = if (dailyWorkStateMap.isNotEmpty()) {
                // Example: 20 PRESENT days and 2 ABSENT days give presentDays 20 and
                // notPresentDays 2; other types count toward neither.
                dailyWorkStateMap.filter {
                    it.value.presentType == PresentTypeDto.PRESENT
                }.count()
            } else {
                0
            }

            val absentCount = if (dailyWorkStateMap.isNotEmpty()) {
                dailyWorkStateMap.filter {
                    it.value.presentType == PresentTypeDto.ABSENT
                }.count()
            } else {
                0
            }

            MonthlyScheduleSummary(
                scheduledDays = scheduledDays,
                presentDays = presentCount,
                notPresentDays = absentCount,
                dailyWorkStateMap = dailyWorkStateMap
            )
        }, stateReducer = {
            copy(asyncMap = HashMap(this.asyncMap).apply {
                // The reducer copies the live asyncMap, not the snapshot, so results for
                // neighbouring months survive in whatever order they land; execute stores Loading
                // first, then success or failure.
                put(month, it)
            })
        })
    }

    private fun loadAroundMonths(month: Month, asyncMap: Map<Month, Async<MonthlyScheduleSummary>>) {
        // With a count of 1, three months load: the given one, previousMonth and nextMonth; the
        // month each fold returns after its last step is unused.
        val aroundMonthCount = 1

        // 1. 이번달 데이터 불러오고
        // 2. 전월, 다음달 데이터 불러오기

        loadMonth(month, asyncMap)

        (0 until aroundMonthCount).fold(month.previousMonth) { c, _ ->
            loadMonth(c, asyncMap)
            c.previousMonth
        }

        (0 until aroundMonthCount).fold(month.nextMonth) { c, _ ->
            loadMonth(c, asyncMap)
            c.nextMonth
        }
    }

    fun selectMonth(month: Month) = withState {
        // Reselecting the month already shown starts no loads.
        if (it.month == month) return@withState

        // Loads start before month changes and read the asyncMap from this withState snapshot.
        loadAroundMonths(month, it.asyncMap)

        setState {
            copy(
                month = month
            )
        }
    }

    fun reloadSelectedMonth() = withState {
        // Only months absent from the map, or whose entry has shouldLoad, are fetched again.
        loadAroundMonths(it.month, it.asyncMap)
    }
}
