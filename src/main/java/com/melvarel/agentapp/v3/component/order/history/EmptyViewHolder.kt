/*
 * Holds the empty-state row of the order history list, which has no data to bind.
 */
package com.melvarel.agentapp.v3.component.order.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.R
import kotlinx.android.extensions.LayoutContainer

class EmptyViewHolder(
    override val containerView: View,
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object CREATOR {
        fun create(parent: ViewGroup): EmptyViewHolder {
            // The view is inflated with the parent's layout params but not attached, because
            // RecyclerView adds it to the parent itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_order_history_empty, parent, false)
            return EmptyViewHolder(view)
        }
    }
}
