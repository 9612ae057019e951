/*
 * Models a reporting range as Day, Week or Month, each with start and end dates, and builds the
 * default seven-day range; being Serializable lets it ride in parcelable arguments.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend

import java.io.Serializable
import java.util.Calendar
import java.util.Date

sealed class Period : Serializable {
    abstract val startDate: Date
    abstract val endDate: Date

    data class Day(override val startDate: Date, override val endDate: Date) : Period()
    data class Week(override val startDate: Date, override val endDate: Date) : Period()
    data class Month(override val startDate: Date, override val endDate: Date) : Period()

    companion object {
        // Seven days including today, both bounds set to midnight.
        fun lastSevenDays(): Day {
            val today = Date()
            // Subtracting six days, not seven, counts today as the seventh day; called on a
            // Wednesday afternoon, this yields the previous Thursday at 00:00.
            val sevenDaysAgo = today.let {
                Calendar.getInstance().apply { time = it }
                    .apply { add(Calendar.DAY_OF_MONTH, -6) }
                    .apply { set(Calendar.HOUR_OF_DAY, 0) }
                    .apply { set(Calendar.MINUTE, 0) }
                    .apply { set(Calendar.SECOND, 0) }
                    .apply { set(Calendar.MILLISECOND, 0) }
                    .time
            }
            // Built from the same captured instant as the start, so the end bound is today's start
            // at 00:00, not the end of today.
            val startOfToday = today
                .let { Calendar.getInstance().apply { time = it } }
                .apply { set(Calendar.HOUR_OF_DAY, 0) }
                .apply { set(Calendar.MINUTE, 0) }
                .apply { set(Calendar.SECOND, 0) }
                .apply { set(Calendar.MILLISECOND, 0) }
                .time

            return Day(sevenDaysAgo, startOfToday)
        }
    }
}
