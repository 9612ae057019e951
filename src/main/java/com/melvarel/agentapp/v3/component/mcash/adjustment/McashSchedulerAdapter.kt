/*
 * Lists McashSchedulerDto items in a RecyclerView on top of LoadingFooterAdapter, which supplies
 * the items list, the footer view type and the use of the load-more listener passed in here.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.LoadingFooterAdapter
import net.fenvinex.android.network.lastmile.common.model.McashSchedulerDto

internal class McashSchedulerAdapter(
    private var loadMoreListener: LoadingFooterAdapter.Listener?,
) : LoadingFooterAdapter<McashSchedulerDto, Unit>() {

    override val listener: LoadingFooterAdapter.Listener? get() = loadMoreListener

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = if (viewType == FOOTER_VIEW_TYPE) super.onCreateViewHolder(parent, viewType) else McashSchedulerViewHolder.create(
        inflater = LayoutInflater.from(parent.context),
        parent = parent
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // super runs first for every holder. Only scheduler holders are then bound to the item at
        // the same position.
        super.onBindViewHolder(holder, position)
        when (holder) {
            is McashSchedulerViewHolder -> holder.bind(items[position])
            else -> Unit
        }
    }

}
