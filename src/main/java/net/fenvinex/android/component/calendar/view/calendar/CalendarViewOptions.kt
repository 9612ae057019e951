/*
 * Resolves the calendar's colours and sizes from the theme once, at construction, and turns them
 * into the CalendarOptions that each CalendarView page is built with. DayRenderer reads the text
 * size and colour through the two getters.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import calendar.day.CalendarOptions
import com.melvarel.agentapp.R
import kotlin.math.roundToInt

/**
 * The colours and sizes a CalendarView and its day renderer draw with, taken from the theme.
 */
class CalendarViewOptions(context: Context) {

    /**
     * Scaled pixels, so the day text follows the user's font size; the heights below use plain
     * dips.
     */
    private val dayTextSize = dp(context, 14f, TypedValue.COMPLEX_UNIT_SP)
    private val dayTextColor = themeColor(context, R.attr.vroongContentPrimary)
    private val secondaryTextColor = themeColor(context, R.attr.vroongContentOptional)
    private val rowHeight = dp(context, 48f, TypedValue.COMPLEX_UNIT_DIP)
    private val weekdayHeight = dp(context, 32f, TypedValue.COMPLEX_UNIT_DIP)

    fun dayTextSize(): Int = dayTextSize

    fun dayTextColor(): Int = dayTextColor

    /** The month page layout: no title row (the screen shows the month), weekdays and week rows. */
    internal fun toCalendarOptions() = CalendarOptions(
        monthNameTextColor = dayTextColor,
        dayOfWeekTextColor = secondaryTextColor,
        dayTextColor = dayTextColor,
        outDateTextColor = secondaryTextColor,
        disabledDayTextColor = secondaryTextColor,
        leftButtonRes = 0,
        rightButtonRes = 0,
        monthSelectorColor = dayTextColor,
        monthSelectorSize = 0,
        dayOfWeekDim = weekdayHeight,
        headerDayOfWeekDim = 0,
        calendarDayDim = rowHeight,
        showOutDateFlag = false
    )

    private companion object {
        // Rounds to whole pixels: 48 dip at density 2.0 gives 96.
        fun dp(context: Context, value: Float, unit: Int) =
            TypedValue.applyDimension(unit, value, context.resources.displayMetrics).roundToInt()

        fun themeColor(context: Context, attr: Int): Int {
            val tv = TypedValue()
            // An attribute missing from the theme falls back to black.
            if (!context.theme.resolveAttribute(attr, tv, true)) {
                return ContextCompat.getColor(context, android.R.color.black)
            }
            // A reference to a colour resource is read through the resources; otherwise data holds
            // the colour value itself.
            return if (tv.resourceId != 0) ContextCompat.getColor(context, tv.resourceId) else tv.data
        }
    }
}
