/*
 * Adds a small circle under the text of every day whose payload is a DotStyle, after the base
 * drawDay has painted the day. drawDay checks that the day is a SelectableDay and hands it to
 * drawDot. drawDot chooses one of four lazily built paints by dot style and by whether the day is
 * selected while the options fill selections. The pick methods are open so subclasses can swap
 * paints per day.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import com.melvarel.agentapp.R
import calendar.day.DayItem

open class DotDecorator(
    context: Context,
    calendarStyle: CalendarStyle,
    private val dotRadius: Int
) : LogSender(context, calendarStyle) {

    enum class DotStyle {
        FILL, STROKE
    }

    /**
     * Paints are built on first use. The white pair serves selected days when
     * drawOptions.fillSelection is set, and the dotColor pair serves every other case.
     */
    private val whiteFillPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.cv_white)
            style = Paint.Style.FILL
        }
    }

    private val fillPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = calendarStyle.dotColor
            style = Paint.Style.FILL
        }
    }

    private val whiteStrokePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.cv_white)
            style = Paint.Style.STROKE
        }
    }

    /**
     * Stroke paints keep Paint's default stroke width of zero, which Android draws as a one-pixel
     * hairline.
     */
    private val strokePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = calendarStyle.dotColor
            style = Paint.Style.STROKE
        }
    }

    override fun drawDay(canvas: Canvas, bounds: Rect, day: DayItem) {
        // The base day is drawn first, so the dot is painted on top of it.
        super.drawDay(canvas, bounds, day)
        // Throws IllegalArgumentException for a plain DayItem; SelectableMonthView.createDay wraps every
        // day as a SelectableDay.
        require(day is SelectableDay)

        drawDot(canvas, bounds, day)
    }

    protected open fun drawDot(canvas: Canvas, bounds: Rect, day: SelectableDay) {
        // Integer centre of bounds; because division truncates, left 0 and right 101 give 50.
        val dx = bounds.left + (bounds.right - bounds.left) / 2
        val dy = bounds.top + (bounds.bottom - bounds.top) / 2
        val payload = day.payload
        // Days with any other payload, including null, get no dot, and neither does any day when
        // dotRadius is zero or less.
        if (payload is DotStyle && dotRadius > 0) {
            val paint = (if ((day.selection is SelectableDay.Selection.Selected) &&
                drawOptions.fillSelection
            ) {
                when (payload) {
                    DotStyle.STROKE -> pickSelectedStrokePaint(day)
                    DotStyle.FILL -> pickSelectedFillPaint(day)
                }
            } else {
                when (payload) {
                    DotStyle.STROKE -> pickStrokePaint(day)
                    DotStyle.FILL -> pickFillPaint(day)
                }
            })
            // The dot sits below the day's text
            val textBounds = textBounds(day)
            // cy is half the text height below the centre, and the circle centre lies three radii
            // lower still. For example, top 0, bottom 100, text height 20 and radius 4 give dy 50,
            // cy 60 and centre 72, leaving a gap of two radii above the dot.
            val cy = dy + textBounds.height() / 2
            canvas.drawCircle(dx.toFloat(), (cy + dotRadius * 3).toFloat(), dotRadius.toFloat(), paint)
        }
    }

    /**
     * Each hook receives the day so a subclass can vary the colour per day; the defaults ignore
     * it.
     */
    protected open fun pickStrokePaint(day: SelectableDay): Paint {
        return strokePaint
    }

    protected open fun pickSelectedStrokePaint(day: SelectableDay): Paint {
        return whiteStrokePaint
    }

    protected open fun pickSelectedFillPaint(day: SelectableDay): Paint {
        return whiteFillPaint
    }

    protected open fun pickFillPaint(day: SelectableDay): Paint {
        return fillPaint
    }
}
