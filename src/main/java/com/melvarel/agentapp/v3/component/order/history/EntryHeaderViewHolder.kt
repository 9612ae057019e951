/*
 * Shows a date heading row in the order history list: create inflates the header layout, and bind
 * writes an already formatted timestamp string and toggles the divider below it.
 */
package com.melvarel.agentapp.v3.component.order.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.DateDividerBinding

class EntryHeaderViewHolder(
    private val containerView: View,
) : RecyclerView.ViewHolder(containerView) {

    /**
     * The binding is created on first access from itemView, so the layout lookup happens once,
     * when bind first runs.
     */
    private val binding by LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
        DateDividerBinding.bind(viewHolder.itemView)
    }

    fun bind(timestamp: String, showDivider: Boolean) {
        with(binding) {
            dateText.text = timestamp
            // Setting isVisible to false makes the divider GONE, so a hidden divider takes no
            // space.
            divider.isVisible = showDivider
        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): EntryHeaderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_order_history_entry_header, parent, false)
            return EntryHeaderViewHolder(view)
        }
    }
}
