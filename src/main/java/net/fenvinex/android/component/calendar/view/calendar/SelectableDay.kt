/*
 * Extends DayItem with a selection state. Factory.create wraps an existing day and forwards every
 * DayItem member to it by delegation, adding only selection.
 */
package net.fenvinex.android.component.calendar.view.calendar

import calendar.day.DayItem

interface SelectableDay : DayItem {

    val selection: Selection

    sealed class Selection {
        object OutOfMonth : Selection()
        object NotSelected : Selection()
        /**
         * shape is nullable, so a selected day may carry no range position.
         */
        data class Selected(val shape: RangeShape?) : Selection()

        enum class RangeShape {
            ONE_DAY, START, MIDDLE, END
        }
    }

    companion object Factory {
        fun create(
            base: DayItem,
            selection: Selection
        ): SelectableDay = DelegatingDay(base, selection)
    }

    private class DelegatingDay(
        private val base: DayItem,
        override val selection: Selection
    ) : SelectableDay,
        DayItem by base
}
