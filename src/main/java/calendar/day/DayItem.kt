/*
 * Models one calendar grid cell: its date, weekday type, position in the week, whether it is
 * today, and an untyped payload. Factory.create builds the data class Impl, which also keeps a
 * week index; that index is readable only through Impl, because DayItem does not expose it.
 */
package calendar.day

import calendar.model.CalendarDate
import calendar.model.DayType

interface DayItem {

    val dayType: DayType?
    val date: CalendarDate?
    val dayIndexInWeek: Int
    val today: Boolean
    val payload: Any?

    companion object Factory {
        fun create(
            date: CalendarDate?,
            dayType: DayType?,
            today: Boolean,
            weekIndex: Int,
            dayIndexInWeek: Int,
            payload: Any?,
        ): DayItem {
            return DayItem.Impl(
                date = date,
                dayType = dayType,
                today = today,
                weekIndex = weekIndex,
                dayIndexInWeek = dayIndexInWeek,
                payload = payload
            )
        }
    }

    data class Impl(
        override val date: CalendarDate?,
        override val dayType: DayType?,
        override val today: Boolean,
        val weekIndex: Int,
        override val dayIndexInWeek: Int,
        override val payload: Any?,
    ): DayItem
}
