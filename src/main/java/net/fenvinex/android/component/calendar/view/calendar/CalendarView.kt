/*
 * Shows a fixed range of month pages in a RecyclerView. CalendarAdapter fixes the range once, from
 * the current month, creates one MonthPage per holder and, on each bind, gives it the current day
 * drawer, click listener and that month's payloads. Changing the drawer, the listener or the
 * payload provider resets the adapter, so every visible page is bound again. The first scroll to
 * today's page happens in init or in setLayoutManager, whichever runs with both the layout manager
 * and the adapter in place.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import shared.android.core.component.calendar.model.CalendarDay
import shared.android.core.component.calendar.view.month.MonthPage
import java.util.Calendar

/**
 * A list of month pages from ten years back to one year ahead, starting at the current month. Day
 * payloads come from the provider set with setDayPayloadRepository, and each day is drawn by
 * dayDrawer.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Built from the theme once; every page the adapter creates takes its layout from it.
     */
    val options = CalendarViewOptions(context)

    /** Draws the day cells; a new renderer redraws the pages. */
    var dayDrawer: DayRenderer? = null
        set(value) {
            field = value
            calendarAdapter.notifyDataSetChanged()
        }

    private var payloadProvider: DayPayloadProvider? = null
    private var dateClickedListener: MonthPage.OnDateClickedListener? = null

    val calendarAdapter = CalendarAdapter()

    init {
        adapter = calendarAdapter
        // A layout manager set after construction goes through the setLayoutManager override,
        // which does the scroll instead.
        if (layoutManager != null) scrollToPosition(calendarAdapter.todayPosition)
    }

    fun setOnDateClickedListener(listener: MonthPage.OnDateClickedListener) {
        dateClickedListener = listener
        // The reset makes pages that are already bound pick up the new listener.
        calendarAdapter.notifyDataSetChanged()
    }

    /** Reads payloads from provider, and redraws whenever the provider reports new data. */
    fun setDayPayloadRepository(provider: DayPayloadProvider) {
        payloadProvider = provider
        // The provider calls this lambda when its data changes; the reset makes every page call
        // dayPayloads again.
        provider.retryListener = { calendarAdapter.notifyDataSetChanged() }
        calendarAdapter.notifyDataSetChanged()
    }

    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        super.setLayoutManager(layout)
        // Opens on the current month. RecyclerView's constructor may set a layout manager before
        // the adapter exists.
        @Suppress("SENSELESS_COMPARISON")
        if (calendarAdapter != null) scrollToPosition(calendarAdapter.todayPosition)
    }

    inner class CalendarAdapter : RecyclerView.Adapter<CalendarAdapter.PageHolder>() {

        /** Months counted from year 0, as year * 12 + zero-based month. */
        private val firstMonthId: Int
        private val lastMonthId: Int
        val todayPosition: Int

        init {
            val now = Calendar.getInstance()
            val todayId = now[Calendar.YEAR] * 12 + now[Calendar.MONTH]
            firstMonthId = todayId - MONTHS_BEFORE
            lastMonthId = todayId + MONTHS_AFTER
            // Because firstMonthId is todayId - 120, todayPosition is always 120 and the list has
            // 133 pages.
            todayPosition = todayId - firstMonthId
        }

        /** The month shown at position, with a 1-based month and day 1; null outside the range. */
        fun getDate(position: Int): CalendarDay? {
            if (position < 0 || position >= itemCount) return null
            val id = firstMonthId + position
            // Example: an id of 25 gives year 2 and month 2, since 25 / 12 = 2 and 25 % 12 + 1 =
            // 2.
            return CalendarDay(id / 12, id % 12 + 1, 1)
        }

        override fun getItemCount(): Int = lastMonthId - firstMonthId + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val page = MonthPage(parent.context).apply {
                setOptions(options.toCalendarOptions())
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
            return PageHolder(page)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val id = firstMonthId + position
            holder.page.apply {
                // A null drawer leaves a recycled page with the drawer it already had.
                dayDrawer?.let { setDayDrawer(it) }
                setOnDateClickedListener(dateClickedListener)
                // Payloads are requested on every bind, with a 1-based month; without a provider
                // the page gets null.
                bindMonth(position, id, payloadProvider?.dayPayloads(id / 12, id % 12 + 1))
            }
        }

        inner class PageHolder(val page: MonthPage) : RecyclerView.ViewHolder(page)
    }

    /**
     * A linear layout manager whose smooth scrolls move at millisPerInch.
     */
    class LayoutManager(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean,
        private val millisPerInch: Float
    ) : LinearLayoutManager(context, orientation, reverseLayout) {

        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            val scroller = object : LinearSmoothScroller(recyclerView.context) {
                // Gives milliseconds per pixel, so a scroll covers the same distance in inches at
                // the same speed on every density: 100 ms per inch at 320 dpi gives 0.3125 ms per
                // pixel.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                    millisPerInch / displayMetrics.densityDpi
            }
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }
    }

    private companion object {
        /**
         * Ten years of months before the current one; MONTHS_AFTER adds one year after it.
         */
        const val MONTHS_BEFORE = 120
        const val MONTHS_AFTER = 12
    }
}
