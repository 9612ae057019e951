package net.fenvinex.android.component.calendar.view.calendar

/**
 * Colours, drawables and sizes of a selectable calendar. Colours are ARGB ints, *Res are drawable
 * resource ids, and sizes, dims and paddings are in pixels.
 */
data class CalendarStyle(
    val monthNameTextColor: Int,
    val dayOfWeekTextColor: Int,
    val dayTextColor: Int,
    val outDateTextColor: Int,
    val disabledDayTextColor: Int,
    val dotColor: Int,
    val leftButtonRes: Int,
    val rightButtonRes: Int,
    val monthSelectorColor: Int,
    val monthSelectorSize: Int,
    val dayOfWeekDim: Int,
    val headerDayOfWeekDim: Int,
    val calendarDayDim: Int,
    val paddingLeft: Int,
    val paddingTop: Int,
    val paddingRight: Int,
    val paddingBottom: Int
)
