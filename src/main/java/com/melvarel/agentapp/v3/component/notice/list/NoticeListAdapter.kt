/*
 * Fills a RecyclerView list of announcements whose trailing loading row comes from
 * LoadingFooterAdapter. The single ActionHandler passed in serves as both the footer listener and
 * each row's click handler.
 */
package com.melvarel.agentapp.v3.component.notice.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.LoadingFooterAdapter
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

/**
 * Rows are NoticeViewHolder instances, the loading row the base class's. Item clicks and footer events go through the same handler.
 */
class NoticeListAdapter(private val actionHandler: ActionHandler) :
    LoadingFooterAdapter<AnnouncementDto, Unit>() {
    override val listener: Listener = actionHandler

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class binds first. Only NoticeViewHolder rows are then filled, from items at
        // the same position.
        super.onBindViewHolder(holder, position)

        if (holder is NoticeViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The footer view type is left to the base class, and every other view type becomes a
        // notice row.
        if (viewType == FOOTER_VIEW_TYPE) return super.onCreateViewHolder(parent, viewType)
        return NoticeViewHolder.create(
            inflater = LayoutInflater.from(parent.context),
            parent = parent,
            actionHandler = actionHandler
        )
    }

    /**
     * Merging both interfaces lets one object act as the footer listener and receive row clicks.
     */
    interface ActionHandler : NoticeViewHolder.ActionHandler, LoadingFooterAdapter.Listener
}
