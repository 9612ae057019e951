/*
 * Pairs a calendar date with that day's schedule as one list row; its toString labels it ListItem.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import calendar.model.CalendarDate
import calendar.model.DaySchedule

data class ScheduleListItem(
    val simpleDate: CalendarDate,
    val dailyWorkState: DaySchedule
) {
    override fun toString(): String =
        "ListItem(simpleDate=$simpleDate, dailyWorkState=$dailyWorkState)"
}
