/*
 * Pairs the last date covered with its per-day schedules, and lazily derives the next date as the
 * day after lastDate.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import calendar.model.CalendarDate
import calendar.model.DaySchedule
import java.util.Calendar

internal class WeekScheduleData(
    val lastDate: CalendarDate,
    val daySchedules: Map<CalendarDate, DaySchedule>,
) {
    val nextDate: CalendarDate
            by lazy {
                Calendar.getInstance()
                    .apply {
                        set(Calendar.YEAR, lastDate.year)
                        set(Calendar.MONTH, lastDate.month)
                        set(Calendar.DATE, lastDate.day)
                        // Calendar.add carries over into the month and year, so the last day of a
                        // month yields the first day of the next month.
                        add(Calendar.DATE, 1)
                    }
                    .time
                    .let { CalendarDate.fromDate(it) }
            }
}
