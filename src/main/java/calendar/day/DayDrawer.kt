/*
 * Lets a MonthView hand each day cell to custom drawing code.
 */
package calendar.day

import android.graphics.Canvas
import android.graphics.Rect

/**
 * Draws one day cell of a MonthView inside bounds.
 */
interface DayDrawer {
    fun drawDay(canvas: Canvas, bounds: Rect, day: DayItem)
}
