package calendar.listener

import calendar.model.CalendarDate
import calendar.model.SelectLimit

/**
 * Told when the user picks dates in a selectable calendar.
 */
interface OnDateSelectedListener {
    /** A range was completed: both ends and the number of days it spans. */
    fun onRangeSelected(start: CalendarDate, end: CalendarDate, selectType: SelectLimit, rangeDayCount: Int)

    /** The selection changed; end is null while only a start is chosen. */
    fun onDateSelected(start: CalendarDate?, end: CalendarDate?, selectType: SelectLimit)
}
