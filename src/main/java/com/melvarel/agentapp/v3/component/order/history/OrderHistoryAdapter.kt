/*
 * Shows an order's history as a list with a tab header row, entry header rows carrying a
 * timestamp, history entry rows and an empty-state row. getItemViewType turns each item into a
 * number, onCreateViewHolder builds the holder for that number, and onBindViewHolder picks the
 * binding by holder class and casts the item back. The numbers in these two methods must stay
 * paired, or binding receives the wrong item type. Tab clicks go straight to the constructor
 * callback.
 */
package com.melvarel.agentapp.v3.component.order.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.BaseRecyclerAdapter

class OrderHistoryAdapter(private val onTabClicked: (Tab) -> Unit) : BaseRecyclerAdapter<OrderHistoryItem, Unit, Unit>() {

    // The view types returned here must match the ones handled in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        // Entry rows split further by history kind, so Time, Info and Placeholder entries each get
        // their own holder; for example, an Info entry yields 3.
        return when (val item = items[position]) {
            is OrderHistoryItem.Header -> 0
            is OrderHistoryItem.EntryHeader -> 1
            is OrderHistoryItem.Entry ->
                when (item.history) {
                    is HistoryEntry.Time -> 2
                    is HistoryEntry.Info -> 3
                    is HistoryEntry.Placeholder -> 5
                }
            is OrderHistoryItem.Empty -> 6
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = items[position]

        // Header casts throw ClassCastException if the view type mapping drifts, while the entry
        // branches return quietly instead.
        when (holder) {
            is OrderHistoryTabViewHolder -> holder.selectTab((item as OrderHistoryItem.Header).tab)
            is EntryHeaderViewHolder -> {
                val header = item as OrderHistoryItem.EntryHeader
                holder.bind(header.timestamp, header.dividerVisible)
            }
            is OrderHistoryTimeViewHolder -> {
                // A non-entry item here skips binding instead of throwing.
                val entry = (item as? OrderHistoryItem.Entry) ?: return
                holder.bind(entry.history as HistoryEntry.Time, entry.first, entry.last, entry.dividerVisible)
            }
            is InfoViewHolder -> {
                val entry = (item as? OrderHistoryItem.Entry) ?: return
                holder.bind(entry.history as HistoryEntry.Info, entry.first, entry.last, entry.dividerVisible)
            }
            is PlaceholderViewHolder -> {
                val entry = (item as? OrderHistoryItem.Entry) ?: return
                // Placeholder rows take no first flag.
                holder.bind(entry.history as HistoryEntry.Placeholder, entry.last, entry.dividerVisible)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only the tab header receives the click callback.
            0 -> OrderHistoryTabViewHolder.Factory.create(parent, onTabClicked)
            1 -> EntryHeaderViewHolder.FACTORY.create(parent)
            2 -> OrderHistoryTimeViewHolder.Factory.create(parent)
            3 -> InfoViewHolder.FACTORY.create(parent)
            5 -> PlaceholderViewHolder.FACTORY.create(parent)
            6 -> EmptyViewHolder.CREATOR.create(parent)
            else -> throw IllegalArgumentException("Invalid child view type: $viewType")
        }
    }
}
