/*
 * Holds one month's counts of on-duty, present and absent days, plus each day's schedule; toString
 * prints them under the label Data.
 */
package com.melvarel.agentapp.v3.component.schedule.manage

import calendar.model.CalendarDate
import calendar.model.DaySchedule

data class MonthlyScheduleSummary(
    val scheduledDays: Int,
    val presentDays: Int,
    val notPresentDays: Int,
    val dailyWorkStateMap: Map<CalendarDate, DaySchedule>
) {
    override fun toString(): String =
        "Data(scheduledDays=$scheduledDays, presentDays=$presentDays, notPresentDays=$notPresentDays, dailyWorkStateMap=$dailyWorkStateMap)"
}
