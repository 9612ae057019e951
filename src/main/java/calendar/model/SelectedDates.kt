/*
 * Holds a selected date range; both start and end are nullable.
 */
package calendar.model

data class SelectedDates(
    val start: CalendarDate?,
    val end: CalendarDate?
)
