/*
 * Draws one day cell of a month grid on top of the base calendar renderer. It adds an optional
 * ring around the current date and a small status dot below the date text, then lets the base
 * renderer draw. Every paint and pixel size is built lazily on first use from theme attributes or
 * display density, then reused on every later draw. The cell's payload, cast to DaySchedule,
 * decides both the text paint and whether a dot appears; any other payload gets secondary text and
 * no dot.
 */
package com.melvarel.agentapp.v3.component.schedule.manage

import calendar.model.DaySchedule
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import androidx.core.content.ContextCompat
import calendar.model.CalendarDate
import calendar.day.DayItem
import com.melvarel.agentapp.R
import net.fenvinex.android.component.calendar.view.calendar.CalendarViewOptions
import net.fenvinex.android.component.calendar.view.calendar.DayRenderer
import net.fenvinex.android.network.lastmile.common.model.PresentTypeDto
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * 월간 캘린더 day cell 렌더러.
 *
 * 렌더 순서:
 *  1. 오늘 ring
 *  2. 상태 점 (payload가 [DaySchedule]이고 presentType이 있을 때만)
 *  3. 기본 lib 렌더링
 *
 * - 텍스트 색: 근무일(workSchedule.isWorking)이면 primary, 그 외 secondary.
 */
class ScheduleDayRenderer(
    context: Context,
    options: CalendarViewOptions,
) : DayRenderer(context, options) {

    /**
     * Both text size and color come straight from the calendar options. CENTER alignment means any
     * drawText x coordinate marks the horizontal middle of the glyphs.
     */
    private val primaryTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize().toFloat()
            color = options.dayTextColor()
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * Uses the same size as the primary paint so both kinds of day line up; only the color
     * differs.
     */
    private val secondaryTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize().toFloat()
            val tv = TypedValue()
            context.theme.resolveAttribute(R.attr.vroongContentOptional, tv, true)
            // When the attribute points to a color resource, it is resolved through ContextCompat;
            // otherwise the attribute holds a literal color in tv.data. The other theme-colored
            // paints below use the same pattern.
            color = if (tv.resourceId != 0) ContextCompat.getColor(context, tv.resourceId) else tv.data
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }
    }

    private val todayRingPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            val tv = TypedValue()
            context.theme.resolveAttribute(R.attr.vroongAccent, tv, true)
            color = if (tv.resourceId != 0) ContextCompat.getColor(context, tv.resourceId) else tv.data
            style = Paint.Style.STROKE
            // The 1dp stroke is rounded to whole pixels, e.g. at density 2.75 it becomes 3px.
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                context.resources.displayMetrics,
            ).roundToInt().toFloat()
        }
    }

    private val today: CalendarDate by lazy {
        // Computed once on first access and kept for this renderer's lifetime. Calendar.MONTH is
        // zero-based, as CalendarDate expects.
        Calendar.getInstance().let { calendar ->
            CalendarDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
            )
        }
    }

    /**
     * Present and absent dots share the accent color and differ only in fill versus outline.
     */
    private val presentPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            val tv = TypedValue()
            context.theme.resolveAttribute(R.attr.vroongAccent, tv, true)
            color = if (tv.resourceId != 0) ContextCompat.getColor(context, tv.resourceId) else tv.data
            style = Paint.Style.FILL
        }
    }

    private val absentPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            val tv = TypedValue()
            context.theme.resolveAttribute(R.attr.vroongAccent, tv, true)
            color = if (tv.resourceId != 0) ContextCompat.getColor(context, tv.resourceId) else tv.data
            style = Paint.Style.STROKE
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                context.resources.displayMetrics,
            ).roundToInt().toFloat()
        }
    }

    /**
     * 17dp rounded to pixels, e.g. 51px at density 3; it does not depend on the cell size.
     */
    private val ringRadius: Int by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            17f,
            context.resources.displayMetrics,
        ).roundToInt()
    }

    /**
     * 2dp, e.g. 6px at density 3; the dot offset in drawStatusDot is measured in multiples of
     * this.
     */
    private val dotRadius: Int by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            context.resources.displayMetrics,
        ).roundToInt()
    }

    /**
     * Primary is chosen only when isWorking is exactly true. A null or non-DaySchedule payload, a
     * null workSchedule, or false all fall to the secondary paint.
     */
    override fun textPaint(dayState: DayItem): Paint {
        val payload = dayState.payload as? DaySchedule
        return if (payload?.workSchedule?.isWorking == true) primaryTextPaint else secondaryTextPaint
    }

    /**
     * Each early return leaves the cell without a dot: a non-DaySchedule payload, a null
     * presentType, or UNDETERMINED.
     */
    private fun drawStatusDot(canvas: Canvas, rect: Rect, dayState: DayItem) {
        val schedule = dayState.payload as? DaySchedule ?: return
        val presentType = schedule.presentType ?: return
        val paint = when (presentType) {
            PresentTypeDto.PRESENT -> presentPaint
            PresentTypeDto.ABSENT -> absentPaint
            PresentTypeDto.UNDETERMINED -> return
        }
        val centerX = rect.left + rect.width() / 2
        val centerY = rect.top + rect.height() / 2
        // Only the height of the base renderer's text bounds is used here.
        val textRect = textBounds(dayState)
        // 점은 날짜 텍스트 아래쪽, 반지름 3배만큼 떨어진 위치
        val dotCenterY = centerY + (textRect.bottom - textRect.top) / 2 + dotRadius * 3
        // Example: with cell center y 100, text height 30 and dotRadius 6, the dot center is 100 +
        // 15 + 18 = 133.
        canvas.drawCircle(centerX.toFloat(), dotCenterY.toFloat(), dotRadius.toFloat(), paint)
    }

    private fun drawTodayRing(canvas: Canvas, rect: Rect, dayState: DayItem) {
        // Any date other than the stored today returns before drawing anything.
        if (dayState.date != today) return
        val centerX = rect.left + rect.width() / 2
        val centerY = rect.top + rect.height() / 2
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            ringRadius.toFloat(),
            todayRingPaint,
        )
    }

    /**
     * Ring and dot are drawn before the base call, so whatever the base draws lands on top of
     * them.
     */
    override fun drawDay(canvas: Canvas, rect: Rect, dayState: DayItem) {
        drawTodayRing(canvas, rect, dayState)
        drawStatusDot(canvas, rect, dayState)
        super.drawDay(canvas, rect, dayState)
    }
}
