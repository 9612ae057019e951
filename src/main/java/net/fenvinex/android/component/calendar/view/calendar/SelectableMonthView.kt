/*
 * Builds each day cell of a month page and tags it with where it sits in the current selection, so
 * the day drawer can paint it. resolveSelection reads the MapController held in calendarState for
 * every cell. When a range has only its start, it derives the end from the select type, then
 * compares the day's Date with both ends. drawDayCell passes the tagged cell to the page's day
 * drawer.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import calendar.day.DayItem
import calendar.day.MonthView
import calendar.model.CalendarDate
import calendar.model.DayType
import calendar.model.SelectLimit
import calendar.util.WeekUtils
import net.fenvinex.android.component.calendar.view.calendar.SelectableDay.Selection
import java.util.Calendar
import java.util.Date

/**
 * Only a Context constructor exists, so the view is built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class SelectableMonthView(
    context: Context
) : MonthView(context) {

    /**
     * Must be set before any day is created; createDay reads it for every cell.
     */
    lateinit var calendarState: MapController

    /**
     * Example: for a range from the 3rd to the 5th, the 3rd is START, the 4th MIDDLE, the 5th END
     * and the 6th NotSelected.
     */
    private fun resolveSelection(day: CalendarDate, state: MapController): Selection {
        return when {
            // Days outside the state's range are OutOfMonth whatever the selection holds.
            state.isInRange(day).not() -> Selection.OutOfMonth
            else -> {
                state.selectedRange.let { selected ->
                    val limit = state.selectLimit
                    val rangeDays = state.rangeDays
                    val maxDate = state.maxDate
                    // setSelectedDates can hand over a start with a null end; the end is then
                    // derived below.
                    val rangeStart: Date? = selected.start?.date
                    // Without a chosen end date, the end follows from the selection limit
                    val rangeEnd: Date? = selected.end?.date ?: when (limit) {
                        is SelectLimit.NoLimit, is SelectLimit.DayRange -> {
                            // A range with only its start ends on the start itself, so a lone
                            // start is drawn as ONE_DAY.
                            selected.start?.date
                        }
                        is SelectLimit.WeekRange -> {
                            // The end is the start moved by rangeDays, capped at maxDate when that
                            // would be passed.
                            selected.start?.date?.let { firstSelected ->
                                val weekEnd = WeekUtils.addDays(firstSelected, rangeDays)
                                val lastDate = maxDate?.date
                                // A week end that falls exactly on maxDate is kept; only a later
                                // one is replaced.
                                if (lastDate == null || !weekEnd.after(lastDate)) {
                                    weekEnd
                                } else {
                                    lastDate
                                }
                            }
                        }
                        is SelectLimit.MonthRange -> {
                            // The end is the last day of the start's month, capped at maxDate.
                            // Example: a start of 10 Feb in a leap year ends on 29 Feb.
                            selected.start?.date?.let { firstSelected ->
                                Calendar.getInstance().let { calendar ->
                                    calendar.time = firstSelected
                                    // Only the day of month changes, so the end keeps the start's
                                    // time of day, which the equality checks below depend on.
                                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                                    val lastDate = maxDate?.date
                                    if (lastDate != null && calendar.time.after(lastDate)) {
                                        lastDate
                                    } else {
                                        calendar.time
                                    }
                                }
                            }
                        }
                    }

                    day.date.let {
                        // Dates compare by exact millisecond, so a day matches only if its time of
                        // day equals the selection's. ONE_DAY is checked first so start == end
                        // gives a single shape.
                        if (it == rangeStart && it == rangeEnd) {
                            Selection.Selected(SelectableDay.Selection.RangeShape.ONE_DAY)
                        } else if (it == rangeStart) {
                            Selection.Selected(SelectableDay.Selection.RangeShape.START)
                        } else if (it == rangeEnd) {
                            Selection.Selected(SelectableDay.Selection.RangeShape.END)
                        } else if (rangeStart != null && rangeEnd != null
                            && it.after(rangeStart) && it.before(rangeEnd)
                        ) {
                            // Days strictly between the two ends; without a start, every day that
                            // is not an end is NotSelected.
                            Selection.Selected(SelectableDay.Selection.RangeShape.MIDDLE)
                        } else {
                            Selection.NotSelected
                        }
                    }
                }
            }
        }
    }

    override fun createDay(
        day: CalendarDate,
        dayType: DayType,
        clickable: Boolean,
        dayIndexInWeek: Int,
        rowIndex: Int,
        payload: Any?
    ): DayItem {
        val base = super.createDay(day, dayType, clickable, dayIndexInWeek, rowIndex, payload)
        // Wraps the cell built by MonthView so drawers can read its selection.
        return SelectableDay.Factory.create(base, resolveSelection(day, calendarState))
    }

    override fun drawDayCell(canvas: Canvas, bounds: Rect, day: DayItem) {
        // The cast holds because createDay wraps every day; without a dayDrawer the default
        // drawing is used.
        dayDrawer?.drawDay(canvas, bounds, day as SelectableDay)
            ?: super.drawDayCell(canvas, bounds, day)
    }
}
