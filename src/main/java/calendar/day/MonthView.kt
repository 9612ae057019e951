/*
 * bindMonth turns a month into a flat list of cells, seven per row, and a null entry is a hidden
 * day of a neighbouring month. onMeasure sizes the view from that list and the option heights.
 * onDraw paints the title, the weekday row and each cell, and onTouchEvent maps a lifted finger
 * back to a cell. The start day and showOutDateFlag are read only in bindMonth, so changing them
 * takes effect on the next bind.
 */
package calendar.day

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import calendar.model.CalendarDate
import calendar.model.DayType
import calendar.util.WeekUtils
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * One month as a grid: a title row, a weekday row and one row per week. The month is given by
 * bindMonth's monthContinuousId, year * 12 + zero-based month. Drawers replace the default text
 * drawing of each part.
 */
open class MonthView(context: Context) : View(context) {

    interface OnDateClickedListener {
        fun onDateClicked(date: CalendarDate)
    }

    private var options: CalendarOptions? = null
    private var monthNameDrawer: MonthNameDrawer? = null
    private var dayOfWeekDrawer: DayOfWeekDrawer? = null
    private var currentDayDrawer: DayDrawer? = null
    private var onDateClickedListener: OnDateClickedListener? = null
    private var startDayOfWeek = Calendar.SUNDAY

    private var year = 0
    private var month = 0
    private var position = 0
    private var days: List<DayItem?> = emptyList()

    /** The drawer set for the day cells, if any. */
    protected val dayDrawer: DayDrawer?
        get() = currentDayDrawer

    private val textPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }

    fun setOptions(options: CalendarOptions) {
        this.options = options
        requestLayout()
    }

    fun setMonthNameDrawer(drawer: MonthNameDrawer) {
        monthNameDrawer = drawer
        invalidate()
    }

    fun setDayOfWeekDrawer(drawer: DayOfWeekDrawer) {
        dayOfWeekDrawer = drawer
        invalidate()
    }

    fun setDayDrawer(drawer: DayDrawer) {
        currentDayDrawer = drawer
        invalidate()
    }

    fun setStartDayOfWeek(dayOfWeek: Int) {
        startDayOfWeek = dayOfWeek
    }

    fun setOnDateClickedListener(listener: OnDateClickedListener) {
        onDateClickedListener = listener
    }

    /**
     * Lays out the month and its days; payloads maps a day of month to the payload its cell
     * carries.
     */
    fun bindMonth(position: Int, monthContinuousId: Int, payloads: Map<Int, Any?>?) {
        this.position = position
        // With monthContinuousId 1205, year is 100 and month is 5, the sixth month.
        year = monthContinuousId / 12
        month = monthContinuousId % 12
        val showOutDates = options?.showOutDateFlag ?: false
        val first = Calendar.getInstance().apply {
            clear()
            set(year, month, 1)
        }
        // The grid starts lead days before the 1st, since the cursor below steps back that far.
        val lead = WeekUtils.daysFromWeekStart(startDayOfWeek, first[Calendar.DAY_OF_WEEK])
        val daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Rounds up to whole weeks: lead 3 with 31 days gives 40 / 7 = 5 rows, lead 6 gives 6
        // rows, and lead 0 with 28 days gives 4.
        val rows = (lead + daysInMonth + 6) / 7
        val cursor = (first.clone() as Calendar).apply { add(Calendar.DATE, -lead) }
        days = (0 until rows * 7).map { index ->
            val date = CalendarDate(cursor[Calendar.YEAR], cursor[Calendar.MONTH], cursor[Calendar.DAY_OF_MONTH])
            cursor.add(Calendar.DATE, 1)
            val inMonth = date.year == year && date.month == month
            // Hidden neighbouring-month days stay in the list as null, so every index still maps
            // to row index / 7 and column index % 7.
            if (!inMonth && !showOutDates) {
                null
            } else {
                // Only in-month days are clickable and carry a payload, looked up by day of month.
                createDay(
                    date,
                    WeekUtils.getDayType(startDayOfWeek, index % 7),
                    inMonth,
                    index % 7,
                    index / 7,
                    if (inMonth) payloads?.get(date.day) else null
                )
            }
        }
        requestLayout()
        invalidate()
    }

    protected open fun createDay(
        day: CalendarDate,
        dayType: DayType,
        clickable: Boolean,
        dayIndexInWeek: Int,
        rowIndex: Int,
        payload: Any?
    ): DayItem {
        // Today is read again for every cell and matched through CalendarDate equality on year,
        // month and day.
        val today = CalendarDate.fromDate(java.util.Date())
        return DayItem.create(day, dayType, day == today, rowIndex, dayIndexInWeek, payload)
    }

    private val titleHeight get() = options?.headerDayOfWeekDim ?: 0
    private val weekdayHeight get() = options?.dayOfWeekDim ?: 0
    private val rowHeight get() = options?.calendarDayDim ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A title of 40, a weekday row of 30 and 5 rows of 50 give 320 plus padding; before
        // bindMonth there are no rows.
        val rows = days.size / 7
        val height = paddingTop + titleHeight + weekdayHeight + rows * rowHeight + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    /**
     * Integer division: a content width of 703 gives 100-pixel columns and leaves 3 pixels unused
     * on the right.
     */
    private fun cellWidth() = (width - paddingLeft - paddingRight) / 7

    private fun cellBounds(index: Int): Rect {
        val left = paddingLeft + (index % 7) * cellWidth()
        val top = paddingTop + titleHeight + weekdayHeight + (index / 7) * rowHeight
        return Rect(left, top, left + cellWidth(), top + rowHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val titleBounds = Rect(paddingLeft, paddingTop, width - paddingRight, paddingTop + titleHeight)
        // drawMonthName returns Unit, which is never null, so the fallback runs only when there is
        // no drawer; the fallback shows a one-based month.
        monthNameDrawer?.drawMonthName(canvas, titleBounds, year, month)
            ?: drawText(canvas, titleBounds, "$year.${month + 1}", options?.monthNameTextColor)
        for (index in 0 until 7) {
            val left = paddingLeft + index * cellWidth()
            val top = paddingTop + titleHeight
            val bounds = Rect(left, top, left + cellWidth(), top + weekdayHeight)
            // Turns a column into a Calendar weekday constant, which also indexes shortWeekdays:
            // starting on MONDAY (2), column 0 gives 2 and column 6 gives (1 + 6) % 7 + 1 = 1,
            // SUNDAY.
            val dayOfWeek = (startDayOfWeek - 1 + index) % 7 + 1
            dayOfWeekDrawer?.drawDayOfWeek(canvas, bounds, dayOfWeek)
                ?: drawText(canvas, bounds, DateFormatSymbols.getInstance().shortWeekdays[dayOfWeek], options?.dayOfWeekTextColor)
        }
        days.forEachIndexed { index, day ->
            if (day != null) drawDayCell(canvas, cellBounds(index), day)
        }
    }

    /** Draws a day with the day drawer, or its number when there is none. */
    protected open fun drawDayCell(canvas: Canvas, bounds: Rect, day: DayItem) {
        val drawer = currentDayDrawer
        if (drawer != null) {
            drawer.drawDay(canvas, bounds, day)
        } else {
            val date = day.date ?: return
            val inMonth = date.year == year && date.month == month
            drawText(canvas, bounds, date.day.toString(), if (inMonth) options?.dayTextColor else options?.outDateTextColor)
        }
    }

    private fun drawText(canvas: Canvas, bounds: Rect, text: String, color: Int?) {
        // The paint is shared, so a null colour keeps whatever colour was used last.
        textPaint.color = color ?: textPaint.color
        // ascent is negative, so this puts the baseline below the centre: ascent -14 and descent 4
        // move it 5 pixels down, centring the glyphs.
        val y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Claiming the down event is what makes the view receive the matching ACTION_UP.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                // Finds the first cell under the lifted finger; a point on the title rows, in the
                // unused strip or below the grid finds none.
                val index = days.indices.firstOrNull { cellBounds(it).contains(event.x.toInt(), event.y.toInt()) }
                val date = index?.let { days[it]?.date }
                // Only days of the bound month are reported, so a shown neighbouring-month day is
                // ignored, though the up event is still consumed.
                if (date != null && date.year == year && date.month == month) {
                    onDateClickedListener?.onDateClicked(date)
                    performClick()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()
}
