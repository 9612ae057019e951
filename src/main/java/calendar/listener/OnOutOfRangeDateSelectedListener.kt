/*
 * Each callback receives the crossed limit first and the tapped day second.
 */
package calendar.listener

import calendar.model.CalendarDate

/**
 * Told when the user taps a day outside the calendar's selectable range.
 */
interface OnOutOfRangeDateSelectedListener {
    fun onAfterEndDateSelected(endDate: CalendarDate, selectedDate: CalendarDate)

    fun onBeforeStartDateSelected(startDate: CalendarDate, selectedDate: CalendarDate)
}
