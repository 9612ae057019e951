/*
 * Draws each CalendarView day as its centred day number, using a paint that subclasses can choose
 * per day by overriding textPaint; textBounds measures with that same paint.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import calendar.day.DayDrawer
import calendar.day.DayItem

/**
 * Draws a day cell of a CalendarView: the day number centred in the cell. Subclasses pick the
 * paint per day and draw around the number.
 */
open class DayRenderer(
    protected val context: Context,
    protected val options: CalendarViewOptions
) : DayDrawer {

    /**
     * Created once, on first use, and shared by every day that textPaint does not restyle.
     */
    private val defaultTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize().toFloat()
            color = options.dayTextColor()
            textAlign = Paint.Align.CENTER
        }
    }

    open fun textPaint(dayState: DayItem): Paint = defaultTextPaint

    private fun text(dayState: DayItem) = dayState.date?.day?.toString() ?: ""

    /** The bounds of the day number's text, relative to its baseline. */
    fun textBounds(dayState: DayItem): Rect {
        val text = text(dayState)
        return Rect().also { textPaint(dayState).getTextBounds(text, 0, text.length, it) }
    }

    override fun drawDay(canvas: Canvas, rect: Rect, dayState: DayItem) {
        val paint = textPaint(dayState)
        // Ascent is negative and descent positive, so this lowers the baseline until the glyphs
        // sit centred: ascent -30 and descent 8 put it 11 px below the cell centre.
        val y = rect.exactCenterY() - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text(dayState), rect.exactCenterX(), y, paint)
    }
}
