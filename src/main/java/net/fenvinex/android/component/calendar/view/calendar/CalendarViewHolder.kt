/*
 * Wraps one SelectableMonthView per RecyclerView item. Factory.create builds the view once with
 * styling, padding, options and a click listener that nothing here changes afterwards. bindState
 * is then called on each bind to attach the drawers and the shared MapController before asking the
 * view to render a month. Because holders are recycled, anything that varies between binds goes
 * through bindState, not create.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import calendar.day.CalendarOptions
import calendar.day.DayDrawer
import calendar.day.DayOfWeekDrawer
import calendar.day.MonthNameDrawer
import calendar.day.MonthView

/**
 * Item holder whose root view is a SelectableMonthView; build it with Factory.create, which sets the
 * view's layout params.
 */
class CalendarViewHolder(
    private val calendarView: SelectableMonthView
) : RecyclerView.ViewHolder(calendarView) {

    /**
     * Runs on every bind; position, monthContinuousId and the nullable payloads map are forwarded
     * unchanged to bindMonth.
     */
    fun bindState(
        position: Int,
        monthContinuousId: Int,
        calendarState: MapController,
        monthNameDrawer: MonthNameDrawer,
        dayOfWeekDrawer: DayOfWeekDrawer,
        dayDrawer: DayDrawer,
        payloads: Map<Int, Any?>?
    ) {
        // Drawers, start day and state are all set before bindMonth, so the month is bound with
        // this item's configuration and not with values left on a recycled view.
        calendarView.apply {
            setMonthNameDrawer(monthNameDrawer)
            setDayOfWeekDrawer(dayOfWeekDrawer)
            setDayDrawer(dayDrawer)
            // Re-applied on every bind from the state passed here, on top of the value set once in
            // create.
            setStartDayOfWeek(calendarState.startDayOfWeek)
            this.calendarState = calendarState
        }
        calendarView.bindMonth(position, monthContinuousId, payloads)
    }

    companion object Factory {

        /**
         * Builds only what does not depend on position. Each style value is read once, at creation
         * time.
         */
        fun create(
            context: Context,
            calendarState: MapController,
            calendarStyle: CalendarStyle,
            monthShowOutDateFlag: Boolean,
            dateClickedListener: MonthView.OnDateClickedListener
        ): CalendarViewHolder {
            return CalendarViewHolder(
                SelectableMonthView(context).apply {
                    setStartDayOfWeek(calendarState.startDayOfWeek)
                    setOptions(
                        CalendarOptions(
                            calendarStyle.monthNameTextColor,
                            calendarStyle.dayOfWeekTextColor,
                            calendarStyle.dayTextColor,
                            calendarStyle.outDateTextColor,
                            calendarStyle.disabledDayTextColor,
                            calendarStyle.leftButtonRes,
                            calendarStyle.rightButtonRes,
                            calendarStyle.monthSelectorColor,
                            calendarStyle.monthSelectorSize,
                            dayOfWeekDim = calendarStyle.dayOfWeekDim,
                            headerDayOfWeekDim = calendarStyle.headerDayOfWeekDim,
                            calendarDayDim = calendarStyle.calendarDayDim,
                            showOutDateFlag = monthShowOutDateFlag
                        )
                    )
                    setOnDateClickedListener(dateClickedListener)
                    // Full width and content height, so each month spans the list and its height
                    // follows what the view measures.
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(
                        calendarStyle.paddingLeft,
                        calendarStyle.paddingTop,
                        calendarStyle.paddingRight,
                        calendarStyle.paddingBottom
                    )
                }
            )
        }
    }
}
