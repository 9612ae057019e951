/*
 * A plain enum with three day cases; by declaration order the ordinals are WEEKDAY 0, SATURDAY 1
 * and SUNDAY 2.
 */
package calendar.model

/**
 * How a day is drawn in the calendar: Saturdays and Sundays have their own colours.
 */
enum class DayType {
    WEEKDAY, SATURDAY, SUNDAY
}
