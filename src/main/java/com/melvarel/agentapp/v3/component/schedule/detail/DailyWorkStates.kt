/*
 * Wraps the per-day schedules of one week, keyed by date; toString prints the map under a generic
 * Data label.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import calendar.model.CalendarDate
import calendar.model.DaySchedule

data class DailyWorkStates(val dailyWorkStateMap: Map<CalendarDate, DaySchedule>) {
    override fun toString(): String = "Data(dailyWorkStateMap=$dailyWorkStateMap)"
}
