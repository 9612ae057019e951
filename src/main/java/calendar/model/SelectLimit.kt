/*
 * A closed set of selection limits: an optional day, week or month count, or NoLimit.
 */
package calendar.model

sealed class SelectLimit {

    data class DayRange(val selectLimitDay: Int? = null): SelectLimit()
    data class WeekRange(val selectLimitWeek: Int? = null): SelectLimit()
    data class MonthRange(val selectLimitMonth: Int? = null): SelectLimit()
    object NoLimit: SelectLimit()
}
