/*
 * Lets a MonthView hand each of its seven weekday header cells to custom drawing code.
 */
package calendar.day

import android.graphics.Canvas
import android.graphics.Rect

/**
 * Draws a weekday label of a MonthView; dayOfWeek is a java.util.Calendar constant (SUNDAY is 1).
 */
interface DayOfWeekDrawer {
    fun drawDayOfWeek(canvas: Canvas, bounds: Rect, dayOfWeek: Int)
}
