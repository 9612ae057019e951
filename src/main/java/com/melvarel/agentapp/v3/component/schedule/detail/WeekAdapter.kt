/*
 * Shows each week as a WeekHeaderViewHolder whose width matches the parent list's layout manager.
 * It holds the current schedule map and refreshes only the positions of weeks whose keys differ
 * when the map is replaced.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.Async
import calendar.model.CalendarDate

public class WeekAdapter(startDate: CalendarDate?, endDate: CalendarDate?) :
    BaseWeekAdapter(startDate, endDate) {
    private var schedules: Map<Week, Async<DailyWorkStates>>? = null

    override fun bindWeek(viewHolder: RecyclerView.ViewHolder, week: Week) {
        require(viewHolder is WeekHeaderViewHolder)
        viewHolder.bind(week, schedules?.get(week))
    }

    /**
     * The parent is cast to RecyclerView. requireNotNull throws if no layout manager is attached.
     * The layout manager's width is used so that each header spans the visible area.
     */
    override fun onCreateViewHolder(parent: ViewGroup, index: Int): RecyclerView.ViewHolder {
        return WeekHeaderViewHolder.create(parent).apply {
            itemView.layoutParams = ViewGroup.LayoutParams(
                requireNotNull((parent as RecyclerView).layoutManager).width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    /**
     * The map is swapped first and the changed positions are notified after, so each rebound
     * header reads the new schedules.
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
