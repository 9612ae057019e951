package shared.android.core.component.calendar.model

/**
 * A day as a month page reports it; month is 1-based (January is 1).
 */
data class CalendarDay(val year: Int, val month: Int, val day: Int)
