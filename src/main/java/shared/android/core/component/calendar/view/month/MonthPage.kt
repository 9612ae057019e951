/*
 * Adapts a MonthView's date clicks to CalendarDay. setOnDateClickedListener wraps the given
 * listener in a MonthView listener that converts each CalendarDate as it is clicked.
 */
package shared.android.core.component.calendar.view.month

import android.content.Context
import calendar.day.MonthView
import calendar.model.CalendarDate
import shared.android.core.component.calendar.model.CalendarDay

/**
 * One month page of a CalendarView.
 */
class MonthPage(context: Context) : MonthView(context) {

    interface OnDateClickedListener {
        fun onDateClicked(date: CalendarDay)
    }

    fun setOnDateClickedListener(listener: OnDateClickedListener?) {
        setOnDateClickedListener(object : MonthView.OnDateClickedListener {
            override fun onDateClicked(date: CalendarDate) {
                // CalendarDate months run one lower, so month 0 becomes 1. A null listener still
                // replaces the old one and then drops the clicks.
                listener?.onDateClicked(CalendarDay(date.year, date.month + 1, date.day))
            }
        })
    }
}
