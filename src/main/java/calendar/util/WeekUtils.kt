/*
 * Does weekday arithmetic on new default-zone Calendar instances, with weekdays numbered as in
 * Calendar (Sunday 1 to Saturday 7). The input Dates are not modified.
 */
package calendar.util

import calendar.model.DayType
import java.util.Calendar
import java.util.Date

internal object WeekUtils {

    // Maps a day index within the week to its day type, relative to the week start
    fun getDayType(weekStart: Int, day: Int): DayType {
        // With weekStart 1, Sunday is at index 0 and Saturday is at index 6.
        val saturdayIndex  = 7 - weekStart
        return when(day) {
            (saturdayIndex + 1) % 7 -> DayType.SUNDAY
            saturdayIndex -> DayType.SATURDAY
            else -> DayType.WEEKDAY
        }
    }

    fun findDateOfWeekday(date: Date, weekday: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Goes back 0 to 6 days to the latest such weekday: from Thursday (5) to Monday (2) adds
        // -3, and from Sunday (1) to Monday adds -6.
        calendar.add(
            Calendar.DATE,
            if (calendar[Calendar.DAY_OF_WEEK] < weekday)
                weekday - calendar[Calendar.DAY_OF_WEEK] - 7
            else weekday - calendar[Calendar.DAY_OF_WEEK]
        )
        return calendar.time
    }

    fun addDays(date: Date, days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DATE, days)
        return calendar.time
    }

    fun daysFromWeekStart(startDay: Int, day: Int): Int {
        // Wraps earlier weekdays into the next week: startDay 2 and day 1 give 8 - 2 = 6.
        val adjusted = if (day < startDay) day + 7 else day
        return adjusted - startDay
    }

    fun findWeekStartDate(date: Date, startWeek: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val ofWeek = calendar[Calendar.DAY_OF_WEEK]
        val dayOfWeekToStart = calendar[Calendar.DAY_OF_WEEK]
        // Goes forward 0 to 6 days to the weekday just before startWeek: Wednesday (4) with
        // startWeek 2 adds 4, which reaches Sunday.
        calendar.add(
            Calendar.DATE,
            if (ofWeek < startWeek)
                startWeek - dayOfWeekToStart - 1
            else startWeek - dayOfWeekToStart + 6
        )
        return calendar.time
    }

}
