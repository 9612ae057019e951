package calendar.day

/**
 * Colours and sizes a MonthView draws with. Dimensions are in pixels: headerDayOfWeekDim is the
 * month name row, dayOfWeekDim the weekday row and calendarDayDim each week row. With
 * showOutDateFlag the days of the neighbouring months fill the first and last week.
 */
data class CalendarOptions(
    val monthNameTextColor: Int,
    val dayOfWeekTextColor: Int,
    val dayTextColor: Int,
    val outDateTextColor: Int,
    val disabledDayTextColor: Int,
    val leftButtonRes: Int,
    val rightButtonRes: Int,
    val monthSelectorColor: Int,
    val monthSelectorSize: Int,
    val dayOfWeekDim: Int,
    val headerDayOfWeekDim: Int,
    val calendarDayDim: Int,
    val showOutDateFlag: Boolean
)
