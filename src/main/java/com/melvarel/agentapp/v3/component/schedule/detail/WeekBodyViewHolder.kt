/*
 * Shows one week's schedules in a nested vertical list. The view shows an error message when the
 * load has failed and an empty view when it has succeeded with no entries. Each bind replaces the
 * scroll listener, so scroll reports carry the week currently bound. The listener reports only
 * changes in whether the list can scroll up. List items are built only for days in week.weekDays
 * that have an entry in the loaded map.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.melvarel.agentapp.R
import app.ui.binding.RecyclerListBinding
import com.melvarel.agentapp.v3.common.utils.ErrorMessages

class WeekBodyViewHolder(
    private val containerView: View,
    private val onScrolledChanged: (Week, Boolean) -> Unit,
) : RecyclerView.ViewHolder(containerView) {
    /**
     * The binding is resolved from the holder's itemView through the viewBinding delegate.
     */
    private val binding by viewBinding { viewHolder: RecyclerView.ViewHolder ->
        RecyclerListBinding.bind(viewHolder.itemView)
    }

    private val adapter = ScheduleDetailAdapter()
    private var scrollListener: WeekBodyScrollListener? = null

    /**
     * This is read during construction, before the init block attaches the layout manager and
     * adapter.
     */
    private var canScrollUp = binding.recyclerView.canScrollVertically(-1)

    init {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(containerView.context)
            adapter = this@WeekBodyViewHolder.adapter

            addItemDecoration(DayDividerDecoration(containerView.context))
        }
    }

    fun bind(week: Week, schedule: Async<DailyWorkStates>?) {
        // Removing the previous listener keeps a recycled holder from reporting scroll changes for
        // the week it showed before. The new listener is seeded with the list's current scroll
        // state.
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        scrollListener = WeekBodyScrollListener(binding.recyclerView.canScrollVertically(-1)) {
            canScrollUp = it
            onScrolledChanged(week, it)
        }.also {
            binding.recyclerView.addOnScrollListener(it)
        }

        // Only Success yields data. Any other state leaves this null, which makes
        // scheduleListItems empty.
        val dailyWorkStates = (schedule as? Success)?.invoke()
        // Days with no entry in dailyWorkStateMap are dropped, so the list can hold fewer than
        // seven items.
        val scheduleListItems = week.weekDays.mapNotNull {
            dailyWorkStates
                ?.dailyWorkStateMap
                ?.get(it)
                ?.let { dailyWorkState ->
                    ScheduleListItem(
                        simpleDate = it,
                        dailyWorkState = dailyWorkState,
                    )
                }
        }

        binding.errorView.isVisible = schedule is Fail
        // The text is the failed_to_load_data string. When ErrorMessages returns a non-empty
        // message, it is appended on a new line.
        binding.errorText.text = if (schedule is Fail) {
            val error = schedule.error
            containerView.context.getString(R.string.failed_to_load_data)
                .let {
                    val message = ErrorMessages.createMessage(error, containerView.context)
                    if (message.isNotEmpty()) {
                        val format = "%s\n%s"
                        format.format(it, message)
                    } else {
                        it
                    }
                }
        } else {
            null
        }

        binding.emptyView.isVisible = schedule is Success && scheduleListItems.isEmpty()
        // The list is hidden in every state except Success, so while loading neither the list nor
        // the empty view shows.
        binding.recyclerView.isVisible = schedule is Success

        // The items are replaced wholesale and the list is scrolled to the top, so a rebound
        // holder never keeps the scroll position from an earlier week.
        if (schedule is Success) {
            adapter.items.clear()
            adapter.items += scheduleListItems
            adapter.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(0)
        }
    }

    private class WeekBodyScrollListener(
        private var scrolledUp: Boolean,
        private val onScrolledChanged: (Boolean) -> Unit,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // This is true when there is content above the visible area, that is, when the list
            // can still scroll up.
            val scrolledDownVertically = recyclerView.canScrollVertically(-1)

            // The callback fires only when the value changes, not on every scroll event.
            if (scrolledUp != scrolledDownVertically) {
                scrolledUp = scrolledDownVertically
                onScrolledChanged(scrolledUp)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: (Week, Boolean) -> Unit): WeekBodyViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_schedule_detail_week_body, parent, false)
            // MATCH_PARENT in both directions makes each week body fill the outer list.
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            return WeekBodyViewHolder(view, listener)
        }
    }
}
