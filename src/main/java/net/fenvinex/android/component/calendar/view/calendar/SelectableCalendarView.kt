/*
 * Keeps the selection state, turns taps on day cells into a new SelectedDates according to
 * selectLimit, and tells the listeners. It also serves as the MapController that every month page
 * reads while it builds its days, so each change ends with notifyDataSetChanged to rebuild the
 * pages. updateMonthRange derives the page range from maxDate, and MonthsAdapter maps a position
 * to a month id. A scroll listener reports whether today's page is on screen.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calendar.day.DayDrawer
import calendar.day.DayOfWeekDrawer
import calendar.day.MonthNameDrawer
import calendar.day.MonthView
import calendar.listener.OnDateSelectedListener
import calendar.listener.OnOutOfRangeDateSelectedListener
import calendar.listener.OnTodayVisibleListener
import calendar.model.CalendarDate
import calendar.model.SelectLimit
import calendar.model.SelectedDates
import calendar.util.WeekUtils
import com.melvarel.agentapp.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * A vertical list of months in which the user selects a day or a range. How a tap selects follows
 * the select type: NoLimit picks one day, DayRange a start and then an end, WeekRange the weeks from
 * the tapped day, MonthRange the tapped day's month. Days after the end date cannot be selected.
 * The months run from ten years before the end date (or today) to the end date's month (or a year
 * ahead).
 */
class SelectableCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs), MapController {

    val options: CalendarStyle = defaultStyle(context)

    override val startDayOfWeek: Int = Calendar.SUNDAY

    /**
     * Replaced as a whole, never changed in place; both ends are null until the first selection.
     */
    override var selectedRange = SelectedDates(null, null)
        private set

    override var selectLimit: SelectLimit = SelectLimit.NoLimit
        private set

    /**
     * Example: a WeekRange with selectLimitWeek 2 gives 13, so a range starting on day 1 ends on
     * day 14; every other select type gives 6.
     */
    override val rangeDays: Int
        get() = ((selectLimit as? SelectLimit.WeekRange)?.selectLimitWeek ?: 1) * 7 - 1

    override var maxDate: CalendarDate? = null
        private set

    /** The current selection; end is null while a range has only its start. */
    val selectedDates: SelectedDates
        get() = selectedRange

    private var dayDrawer: DayDrawer = LogSender(context, options)
    private var payloadProvider: DayPayloadProvider? = null
    private var onDateSelectedListener: OnDateSelectedListener? = null
    private var onOutOfRangeListener: OnOutOfRangeDateSelectedListener? = null
    private var onTodayVisibleListener: OnTodayVisibleListener? = null
    /**
     * Null means nothing has been reported yet, so the next check always calls the listener.
     */
    private var todayVisible: Boolean? = null

    private val monthNameDrawer = TextMonthNameDrawer(options)
    private val dayOfWeekDrawer = TextDayOfWeekDrawer(options)

    /**
     * Month ids, counted as year * 12 + Calendar's zero-based month; a page's position is its id
     * minus firstMonthId.
     */
    private var firstMonthId = 0
    private var lastMonthId = 0

    private val monthsAdapter = MonthsAdapter()

    init {
        // The layout manager and the month range are set before the adapter is attached, so the
        // first item count already covers the range.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        updateMonthRange()
        adapter = monthsAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                notifyTodayVisibility()
            }
        })
    }

    override fun isInRange(day: CalendarDate): Boolean {
        val last = maxDate ?: return true
        return CalendarDate.comparator.compare(day, last) <= 0
    }

    fun setEndDate(date: CalendarDate?) {
        // A new end date rebuilds the page range, so the adapter is reset and the list jumps back
        // to today's page.
        maxDate = date
        updateMonthRange()
        monthsAdapter.notifyDataSetChanged()
        scrollToToday()
    }

    fun setSelectType(limit: SelectLimit) {
        selectLimit = limit
        // The current start is kept and passed through select again, so the new type builds its
        // range from it; this also fires the date listeners. With no start, the pages only redraw.
        val start = selectedRange.start
        selectedRange = SelectedDates(null, null)
        if (start != null) select(start) else monthsAdapter.notifyDataSetChanged()
    }

    fun setSelectedDates(dates: SelectedDates) {
        // Taken as given: no end-date check, and no listener is called.
        selectedRange = dates
        monthsAdapter.notifyDataSetChanged()
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        onDateSelectedListener = listener
    }

    fun setOnOutOfRangeDateSelectedListener(listener: OnOutOfRangeDateSelectedListener) {
        onOutOfRangeListener = listener
    }

    fun setOnTodayVisibleListener(listener: OnTodayVisibleListener) {
        onTodayVisibleListener = listener
        // Clearing the last reported state makes the new listener hear the current visibility
        // right away, provided pages are laid out.
        todayVisible = null
        notifyTodayVisibility()
    }

    fun setDayDrawer(drawer: DayDrawer) {
        dayDrawer = drawer
        monthsAdapter.notifyDataSetChanged()
    }

    /** Payloads are read per year and month (1-based) through getPayload; new data redraws. */
    fun setDayPayloadRepository(provider: DayPayloadProvider) {
        payloadProvider = provider
        provider.setOnDataLoadedListener { monthsAdapter.notifyDataSetChanged() }
        monthsAdapter.notifyDataSetChanged()
    }

    fun scrollToToday() {
        scrollToPosition(todayPosition())
    }

    private fun todayPosition(): Int {
        val today = Calendar.getInstance()
        val id = today[Calendar.YEAR] * 12 + today[Calendar.MONTH]
        // Clamped to the list: when the end date lies before today, this is the last page.
        return (id - firstMonthId).coerceIn(0, lastMonthId - firstMonthId)
    }

    private fun updateMonthRange() {
        // The last page is the end date's month, or twelve months after the current one, and the
        // first lies 120 months earlier, giving 121 pages; a last id of 300 gives pages 180 to
        // 300.
        val last = maxDate?.let { it.year * 12 + it.month } ?: Calendar.getInstance().let {
            it[Calendar.YEAR] * 12 + it[Calendar.MONTH] + 12
        }
        lastMonthId = last
        firstMonthId = last - 12 * 10
    }

    private fun notifyTodayVisibility() {
        val listener = onTodayVisibleListener ?: return
        val manager = layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        // Nothing is laid out yet, so nothing is reported.
        if (first == NO_POSITION) return
        val visible = todayPosition() in first..manager.findLastVisibleItemPosition()
        if (visible != todayVisible) {
            todayVisible = visible
            listener.onTodayVisibleChanged(visible)
        }
    }

    private fun select(date: CalendarDate) {
        val last = maxDate
        // A day after the end date reaches only the out-of-range listener, and the selection stays
        // as it was.
        if (last != null && !isInRange(date)) {
            onOutOfRangeListener?.onAfterEndDateSelected(last, date)
            return
        }
        val current = selectedRange
        selectedRange = when (val limit = selectLimit) {
            is SelectLimit.NoLimit -> SelectedDates(date, date)
            is SelectLimit.DayRange -> {
                val start = current.start
                // A tap starts a new range when there is no start yet, the previous range is
                // complete, the tap falls before the start, or the span would be too long.
                // Example: with selectLimitDay 7 and a start on the 1st, a tap on the 7th ends the
                // range (7 days) but a tap on the 8th starts a new one.
                if (start == null || current.end != null || CalendarDate.comparator.compare(date, start) < 0 ||
                    (limit.selectLimitDay != null && dayCount(start, date) > limit.selectLimitDay)
                ) {
                    SelectedDates(date, null)
                } else {
                    SelectedDates(start, date)
                }
            }
            is SelectLimit.WeekRange -> SelectedDates(date, capped(CalendarDate.fromDate(WeekUtils.addDays(date.date, rangeDays))))
            is SelectLimit.MonthRange -> {
                // clear() drops the time fields so only the month is measured. Calendar.set takes
                // date.month as a zero-based month, which matches how month ids are formed; a
                // 30-day month gives monthEnd 30.
                val monthEnd = Calendar.getInstance().apply {
                    clear()
                    set(date.year, date.month, 1)
                }.getActualMaximum(Calendar.DAY_OF_MONTH)
                // The range always starts on day 1 of the month, whatever day was tapped, and ends
                // no later than maxDate.
                SelectedDates(CalendarDate(date.year, date.month, 1), capped(CalendarDate(date.year, date.month, monthEnd)))
            }
        }
        monthsAdapter.notifyDataSetChanged()
        val (start, end) = selectedRange
        // Fires only for a complete range of a ranged type, with both ends counted; a one-week
        // WeekRange reports 7.
        if (start != null && end != null && selectLimit !is SelectLimit.NoLimit) {
            onDateSelectedListener?.onRangeSelected(start, end, selectLimit, dayCount(start, end))
        }
        // Fires on every accepted tap, including a DayRange start whose end is still null.
        onDateSelectedListener?.onDateSelected(start, end, selectLimit)
    }

    private fun capped(date: CalendarDate): CalendarDate {
        val last = maxDate ?: return date
        return if (CalendarDate.comparator.compare(date, last) > 0) last else date
    }

    /** Days from start to end, both included. */
    private fun dayCount(start: CalendarDate, end: CalendarDate): Int =
        (TimeUnit.MILLISECONDS.toDays(end.date.time - start.date.time + TimeUnit.HOURS.toMillis(12)) + 1).toInt()

    private inner class MonthsAdapter : Adapter<CalendarViewHolder>() {

        override fun getItemCount(): Int = lastMonthId - firstMonthId + 1

        // Each page gets this view as its MapController, and its taps are routed to select.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder =
            CalendarViewHolder.create(
                parent.context,
                this@SelectableCalendarView,
                options,
                false,
                object : MonthView.OnDateClickedListener {
                    override fun onDateClicked(date: CalendarDate) = select(date)
                }
            )

        override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
            val id = firstMonthId + position
            // Passes year and 1-based month to getPayload; a month id of 25 asks for year 2, month
            // 2.
            holder.bindState(
                position,
                id,
                this@SelectableCalendarView,
                monthNameDrawer,
                dayOfWeekDrawer,
                dayDrawer,
                payloadProvider?.getPayload(id / 12, id % 12 + 1)
            )
        }
    }

    private class TextMonthNameDrawer(private val calendarStyle: CalendarStyle) : MonthNameDrawer {
        private val paint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
            color = calendarStyle.monthNameTextColor
        }

        override fun drawMonthName(canvas: Canvas, bounds: Rect, year: Int, month: Int) {
            paint.textSize = bounds.height() * 0.4f
            val y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            // month arrives zero-based, hence the + 1 in the title.
            canvas.drawText("$year.${month + 1}", bounds.left.toFloat(), y, paint)
        }
    }

    private class TextDayOfWeekDrawer(private val calendarStyle: CalendarStyle) : DayOfWeekDrawer {
        /**
         * Indexed by Calendar.SUNDAY through Calendar.SATURDAY, so dayOfWeek must be one of those
         * constants.
         */
        private val names = DateFormatSymbols.getInstance().shortWeekdays
        private val paint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            color = calendarStyle.dayOfWeekTextColor
        }

        override fun drawDayOfWeek(canvas: Canvas, bounds: Rect, dayOfWeek: Int) {
            paint.textSize = bounds.height() * 0.4f
            val y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(names[dayOfWeek], bounds.exactCenterX(), y, paint)
        }
    }

    private companion object {
        /**
         * Takes colours from the theme, with the same black fallback as CalendarViewOptions, and
         * gives sizes in dips rounded to whole pixels.
         */
        fun defaultStyle(context: Context): CalendarStyle {
            fun color(attr: Int): Int {
                val tv = TypedValue()
                if (!context.theme.resolveAttribute(attr, tv, true)) return ContextCompat.getColor(context, android.R.color.black)
                return if (tv.resourceId != 0) ContextCompat.getColor(context, tv.resourceId) else tv.data
            }
            fun dp(value: Float) =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).roundToInt()
            val primary = color(R.attr.vroongContentPrimary)
            val optional = color(R.attr.vroongContentOptional)
            val accent = color(R.attr.vroongAccent)
            return CalendarStyle(
                monthNameTextColor = primary,
                dayOfWeekTextColor = optional,
                dayTextColor = primary,
                outDateTextColor = optional,
                disabledDayTextColor = optional,
                dotColor = accent,
                leftButtonRes = 0,
                rightButtonRes = 0,
                monthSelectorColor = accent,
                monthSelectorSize = dp(24f),
                dayOfWeekDim = dp(32f),
                headerDayOfWeekDim = dp(48f),
                calendarDayDim = dp(44f),
                paddingLeft = dp(16f),
                paddingTop = dp(8f),
                paddingRight = dp(16f),
                paddingBottom = dp(8f)
            )
        }
    }
}
