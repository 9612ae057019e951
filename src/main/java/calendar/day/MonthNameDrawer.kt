/*
 * Lets a MonthView replace its default year and month title with custom drawing.
 */
package calendar.day

import android.graphics.Canvas
import android.graphics.Rect

/**
 * Draws the month title row of a MonthView; month is zero-based, as in java.util.Calendar.
 */
interface MonthNameDrawer {
    fun drawMonthName(canvas: Canvas, bounds: Rect, year: Int, month: Int)
}
