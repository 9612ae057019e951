/*
 * Models a week by its startDate and derives its seven dates and the weeks seven days before and
 * after, each computed lazily once per instance. weekOf anchors any date to the Sunday found by
 * WeekUtils, so every date in the same week yields an equal Week. Equality and hashing use only
 * startDate, which lets Week serve as a map key in State.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import calendar.model.CalendarDate
import java.util.Calendar
import calendar.util.WeekUtils

data class Week(val startDate: CalendarDate) {
    val weekStartDate: CalendarDate by lazy {
        CalendarDate.fromDate(WeekUtils.findWeekStartDate(startDate.date, Calendar.SUNDAY))
    }

    val weekDays: List<CalendarDate> by lazy {
        mutableListOf<CalendarDate>().apply {
            // The time fields are zeroed so that each stepped date falls on midnight before it is
            // converted by fromDate.
            val calendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, startDate.year)
                set(Calendar.MONTH, startDate.month)
                set(Calendar.DATE, startDate.day)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            repeat(7) {
                add(CalendarDate.fromDate(calendar.time))
                // Calendar.add carries across month and year ends; for example, starting on Dec 29
                // gives Dec 29 through Jan 4.
                calendar.add(Calendar.DATE, 1)
            }
        }
    }

    val previousWeek: Week by lazy {
        Week(
            Calendar.getInstance().apply {
                set(Calendar.YEAR, startDate.year)
                set(Calendar.MONTH, startDate.month)
                set(Calendar.DATE, startDate.day)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // Subtracting seven days keeps the same weekday, so the previous week's start
                // stays aligned.
                add(Calendar.DATE, -7)
            }.let {
                CalendarDate.fromDate(it.time)
            }
        )
    }

    val nextWeek: Week by lazy {
        Week(
            Calendar.getInstance().apply {
                set(Calendar.YEAR, startDate.year)
                set(Calendar.MONTH, startDate.month)
                set(Calendar.DATE, startDate.day)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                add(Calendar.DATE, 7)
            }.let {
                CalendarDate.fromDate(it.time)
            }
        )
    }

    companion object {
        fun weekOf(date: CalendarDate): Week =
            Week(CalendarDate.fromDate(WeekUtils.findDateOfWeekday(date.date, Calendar.SUNDAY)))
    }
}
