/*
 * Feeds the safety guide list to a RecyclerView, with one header row before the guide rows. Each
 * guide row receives the supplied callback for clicks.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.HeaderedListAdapter
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

class SafetyGuideListAdapter(
    private val onItemClickListener: (SafetyGuideDto) -> Unit
) : HeaderedListAdapter<SafetyGuideDto, Unit, Unit>() {

    init {
        // One header, so guide rows start at adapter position 1.
        headers.add(Unit)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Header holders fill their text in their own init, so only guide rows need binding here.
        if (holder is SafetyGuideViewHolder) {
            // Adapter positions count the header, so the index is shifted back; e.g. position 3
            // with one header reads items[2].
            holder.bind(items[position - headers.size])
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SafetyGuideViewHolder.create(inflater, parent, onItemClickListener)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SafetyGuideHeaderViewHolder.create(inflater, parent)
    }
}
