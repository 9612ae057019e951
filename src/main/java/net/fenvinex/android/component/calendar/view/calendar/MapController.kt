/*
 * Gives month pages read-only access to the selection state, which SelectableMonthView reads for
 * every day cell it creates.
 */
package net.fenvinex.android.component.calendar.view.calendar

import calendar.model.CalendarDate
import calendar.model.SelectLimit
import calendar.model.SelectedDates

/**
 * The selection state month pages draw from: the selected range, how a tap selects, the last
 * selectable day and the first day of the week (a java.util.Calendar constant).
 */
interface MapController {
    val startDayOfWeek: Int
    val selectedRange: SelectedDates
    val selectLimit: SelectLimit

    /** For a week range, the days from its start to its end (6 for one week). */
    val rangeDays: Int
    /**
     * SelectableCalendarView treats a null maxDate as no upper limit.
     */
    val maxDate: CalendarDate?

    /** Whether day can be selected. */
    fun isInRange(day: CalendarDate): Boolean
}
