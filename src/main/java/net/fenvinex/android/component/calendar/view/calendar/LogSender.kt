/*
 * Draws each day of a SelectableCalendarView from the Selection carried by a SelectableDay. When
 * filling is on, the range shape decides which part of the band and which circle go behind the
 * number, and the selection decides the number's colour. Both paints are shared by all days, so
 * the text colour is set again on every draw.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import calendar.day.DayDrawer
import calendar.day.DayItem

/**
 * The day drawer of a selectable calendar: the day number, and with drawOptions.fillSelection a
 * filled band behind the selected range (round at its ends) with the number in white. Days out of
 * the month or range use the out-date colour.
 */
open class LogSender(
    protected val context: Context,
    protected val calendarStyle: CalendarStyle
) : DayDrawer {

    class DrawOptions(val fillSelection: Boolean = true)

    var drawOptions = DrawOptions()

    private val textPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        /**
         * 14 sp in pixels, fixed when the drawer is created.
         */
        textSize = 14 * context.resources.displayMetrics.scaledDensity
    }

    private val selectionPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = calendarStyle.dotColor
    }

    private fun text(day: DayItem) = day.date?.day?.toString() ?: ""

    /** The bounds of the day number's text, relative to its baseline. */
    fun textBounds(day: DayItem): Rect {
        val text = text(day)
        return Rect().also { textPaint.getTextBounds(text, 0, text.length, it) }
    }

    override fun drawDay(canvas: Canvas, bounds: Rect, day: DayItem) {
        // Day items that are not a SelectableDay count as not selected and use the normal day
        // colour.
        val selection = (day as? SelectableDay)?.selection
        val selected = selection is SelectableDay.Selection.Selected
        if (selected && drawOptions.fillSelection) {
            drawSelection(canvas, bounds, (selection as SelectableDay.Selection.Selected).shape)
        }
        textPaint.color = when {
            selected && drawOptions.fillSelection -> Color.WHITE
            selection is SelectableDay.Selection.OutOfMonth -> calendarStyle.outDateTextColor
            else -> calendarStyle.dayTextColor
        }
        val y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text(day), bounds.exactCenterX(), y, textPaint)
    }

    private fun drawSelection(canvas: Canvas, bounds: Rect, shape: SelectableDay.Selection.RangeShape?) {
        // Example: a 100 x 80 cell gives 80 / 2 * 0.8 = 32.
        val radius = minOf(bounds.width(), bounds.height()) / 2f * 0.8f
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        // The band spans the full cell width, so the bands of neighbouring cells join into one
        // strip.
        val band = RectF(bounds.left.toFloat(), cy - radius, bounds.right.toFloat(), cy + radius)
        when (shape) {
            // The band covers only the right half, so together with the circle the range is
            // rounded at its left end.
            SelectableDay.Selection.RangeShape.START -> band.left = cx
            SelectableDay.Selection.RangeShape.END -> band.right = cx
            SelectableDay.Selection.RangeShape.MIDDLE -> Unit
            // A single day, or a missing shape, gets only the circle.
            SelectableDay.Selection.RangeShape.ONE_DAY, null -> band.setEmpty()
        }
        if (!band.isEmpty) canvas.drawRect(band, selectionPaint)
        if (shape != SelectableDay.Selection.RangeShape.MIDDLE) canvas.drawCircle(cx, cy, radius, selectionPaint)
    }
}
