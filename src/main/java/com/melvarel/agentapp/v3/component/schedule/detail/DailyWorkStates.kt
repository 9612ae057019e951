package com.melvarel.agentapp.v3.component.schedule.detail

import shared.data.model.agent.work.schedule.CalendarDate
import shared.data.model.agent.work.schedule.DaySchedule

data class DailyWorkStates(val dailyWorkStateMap: Map<CalendarDate, DaySchedule>) {
    /**
     * Only toString is customised; equals and hashCode still compare the map.
     */
    override fun toString(): String = "Data(dailyWorkStateMap=$dailyWorkStateMap)"
}
