/*
 * Holder for the empty-history row. It inflates a fixed layout and binds no data, and
 * LayoutContainer exposes the inflated view as containerView.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.R
import kotlinx.android.extensions.LayoutContainer

class EmptyViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val view = inflater.inflate(R.layout.list_item_mcash_history_empty, parent, false)
            return EmptyViewHolder(view)
        }
    }
}
