/*
 * Shows the filter bar at the top of the mcash history list and turns its two buttons into
 * callbacks. Assigning the filter property rebinds the period label, the status and type
 * indicators and the sort button text. Clicks read that same property and pass the current filter,
 * or the toggled sort order, to the ActionHandler. Clicks made before any filter is assigned do
 * nothing. Clicks never change the bar themselves, so the owner must assign a new filter before
 * the view changes.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.FilterBarBinding
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

class McashHistoryFilterViewHolder(
    val containerView: View,
    private val actionHandler: ActionHandler
) : RecyclerView.ViewHolder(containerView),
    StringProvider by StringProvider.factory.create(containerView.context) {

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView attaches item views
         * itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup, actionHandler: ActionHandler)
                : McashHistoryFilterViewHolder {
            val view = inflater.inflate(
                R.layout.list_item_mcash_history_filter,
                parent,
                false)
            return McashHistoryFilterViewHolder(view, actionHandler)
        }
    }

    var filter: McashHistoryItem.Filter? = null
        set(value) {
            if (field != value) {
                field = value
                if (value != null) {
                    bindFilter(value)
                }
            }
        }

    private val binding by viewBinding {
        FilterBarBinding.bind(it.itemView)
    }

    init {
        // The click handlers report whether a filter was bound and the click was handled
        binding.showFilterButton.setOnClickListener(DebouncedClickListener {
            filter?.let {
                actionHandler.onFilterChanged(it.filter)
                true
            } ?: false
        })
        binding.sortByButton.setOnClickListener(DebouncedClickListener {
            filter?.let {
                // Toggles between the two orders; the new order is only reported, not stored here.
                val nextSortOrder = when (it.sortBy) {
                    McashSortByDto.NEWEST_FIRST -> McashSortByDto.OLDEST_FIRST
                    McashSortByDto.OLDEST_FIRST -> McashSortByDto.NEWEST_FIRST
                }
                actionHandler.onSortByChanged(nextSortOrder)
                true
            } ?: false
        })
    }

    private fun bindFilter(filter: McashHistoryItem.Filter) {
        binding.monthFilterText.text = getString(when (filter.filter.period) {
            is McashHistoryFilter.Period.Manual -> R.string.mcash_history_filter_dialog_period_manual
            is McashHistoryFilter.Period.OneWeek -> R.string.mcash_history_filter_dialog_period_one_week
            is McashHistoryFilter.Period.OneMonth -> R.string.mcash_history_filter_dialog_period_one_month
            is McashHistoryFilter.Period.ThreeMonth -> R.string.mcash_history_filter_dialog_period_three_months
        })

        // Set equality ignores order, so the indicator appears only when the chosen statuses
        // differ from the full default set.
        binding.statusFilterOnText.visibility =
            if (filter.filter.entryStatuses == McashHistoryFilter.DEFAULT_ENTRY_STATUSES)
                View.GONE else View.VISIBLE
        binding.typeFilterOnText.visibility =
            if (filter.filter.entryMainCategories == McashHistoryFilter.DEFAULT_MAIN_CATEGORIES)
                View.GONE else View.VISIBLE

        binding.sortByButton.setText(when (filter.sortBy) {
            McashSortByDto.NEWEST_FIRST -> R.string.mcash_history_order_date_desc
            McashSortByDto.OLDEST_FIRST -> R.string.mcash_history_order_date_asc
        })
    }

    interface ActionHandler {
        fun onSortByChanged(sortBy: McashSortByDto)

        fun onFilterChanged(filter: McashHistoryFilter)
    }
}
