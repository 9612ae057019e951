/*
 * Shows a step that has not happened yet in the order history timeline. create inflates the
 * placeholder layout, and bind picks the label from the entry's tab type. bind also sets whether
 * the divider and the bottom line are visible. Unlike the info step, it sets no time, no content
 * and no top line.
 */
package com.melvarel.agentapp.v3.component.order.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.TimelineItemBinding

class PlaceholderViewHolder(
    private val containerView: View,
) : RecyclerView.ViewHolder(containerView) {

    private val binding by LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
        TimelineItemBinding.bind(viewHolder.itemView)
    }

    fun bind(
        history: HistoryEntry.Placeholder,
        hideBottomLine: Boolean,
        showDivider: Boolean
    ) {
        with(binding) {
            // The when has no else branch, so it must cover every OrderHistoryTab value; a new
            // value will not compile until it is given a label string here.
            labelText.setText(
                when (history.type) {
                    OrderHistoryTab.ASSIGNED -> R.string.order_history_entry_assigned
                    OrderHistoryTab.PICKED_UP -> R.string.order_history_entry_picked_up
                    OrderHistoryTab.DELIVERY_EXPECTED -> R.string.order_history_entry_delivery_expected
                    OrderHistoryTab.DELIVERED -> R.string.order_history_entry_delivered
                }
            )
            divider.isVisible = showDivider
            lineToCircleBottom.isGone = hideBottomLine
        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_order_history_entry_placeholder, parent, false)
            return PlaceholderViewHolder(view)
        }
    }
}
