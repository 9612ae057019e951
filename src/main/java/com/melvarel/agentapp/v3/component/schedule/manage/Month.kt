/*
 * Models a calendar month as a year plus a java.util.Calendar month index. It derives the month's
 * day list, its first date, the first date of the following month, and the neighbouring months
 * lazily, each once per instance. Every one of these derivations builds a Calendar at midnight on
 * day 1, so month arithmetic rolls over year boundaries.
 */
package com.melvarel.agentapp.v3.component.schedule.manage

import calendar.model.CalendarDate
import java.util.Calendar

data class Month(val year: Int, val month: Int) {

    /**
     * One CalendarDate for each day from 1 to the month's length, for example 29 entries for
     * February in a leap year.
     */
    val days by lazy { (1..computeDaysInMonth(year, month)).map { CalendarDate(year, month, it) } }
    val firstDay by lazy {
        CalendarDate.fromDate(
            Calendar.getInstance().apply {
                set(year, month, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
        )
    }
    /**
     * Starting from day 1 stops the add from clamping a late day to a shorter month, and month
     * index 11 rolls to index 0 of the next year.
     */
    val nextMonthStart by lazy {
        Calendar.getInstance().run {
            set(year, month, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MONTH, 1)
            CalendarDate.fromDate(time)
        }
    }
    val previousMonth by lazy {
        Calendar.getInstance().run {
            set(year, month, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MONTH, -1)
            Month(get(Calendar.YEAR), get(Calendar.MONTH))
        }
    }
    val nextMonth by lazy {
        Calendar.getInstance().run {
            set(year, month, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MONTH, 1)
            Month(get(Calendar.YEAR), get(Calendar.MONTH))
        }
    }

    /**
     * Day 1 is set explicitly so that getActualMaximum measures the requested month and not a
     * month shifted by today's day of month.
     */
    private fun computeDaysInMonth(year: Int, month: Int): Int = Calendar.getInstance().apply {
        set(year, month, 1)
    }.getActualMaximum(Calendar.DAY_OF_MONTH)

    companion object {
        // Reads the year and month at call time, using the device's default time zone and locale.
        fun current(): Month {
            val t = Calendar.getInstance()
            return Month(t.get(Calendar.YEAR), t.get(Calendar.MONTH))
        }
    }
}
