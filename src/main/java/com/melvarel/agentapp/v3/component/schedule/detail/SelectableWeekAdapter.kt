/*
 * Shows each week as a WeekBodyViewHolder. It keeps the last Boolean each holder reported for a
 * week and forwards those reports to weekCheckedListener. When the schedule map is replaced, it
 * refreshes only the positions whose week keys changed.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.Async
import calendar.model.CalendarDate

class SelectableWeekAdapter(
    startDate: CalendarDate?,
    endDate: CalendarDate?,
) :
    BaseWeekAdapter(startDate, endDate) {

    var weekCheckedListener: ((Week, Boolean) -> Unit)? = null
    private val selectedWeeks = HashMap<Week, Boolean>()
    private var schedules: Map<Week, Async<DailyWorkStates>>? = null

    override fun bindWeek(viewHolder: RecyclerView.ViewHolder, week: Week) {
        require(viewHolder is WeekBodyViewHolder)
        viewHolder.bind(week, schedules?.get(week))
    }

    override fun onCreateViewHolder(parent: ViewGroup, index: Int): RecyclerView.ViewHolder {
        // WeekBodyViewHolder calls this lambda with whether its inner list can still scroll up, so
        // that value is what selectedWeeks stores for the week.
        return WeekBodyViewHolder.create(parent) { week, checked ->
            selectedWeeks[week] = checked
            weekCheckedListener?.invoke(week, checked)
        }
    }

    fun isWeekSelected(week: Week): Boolean {
        // A week that has never been reported reads as false.
        return selectedWeeks[week] ?: false
    }

    /**
     * The field is assigned before any notification so that rebinding reads the new map. Each week
     * returned by MapKeyDiffer for the old and new maps is turned into a position with
     * weekIndexOf.
     */
    fun setSchedules(schedules: Map<Week, Async<DailyWorkStates>>?) {
        val old = this.schedules
        this.schedules = schedules
        MapKeyDiffer.INSTANCE.diffKeys(old, schedules).map {
            weekIndexOf(it)
        }.forEach {
            notifyItemChanged(it)
        }
    }
}
