/*
 * RecyclerView adapter that shows a list of PromotionDto, creating each PromotionViewHolder with
 * the shared action handler and Glide requests.
 */
package com.melvarel.agentapp.v3.component.main

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.v3.common.glide.GlideRequests
import net.fenvinex.android.network.lastmile.agent.model.PromotionDto

internal class PromotionAdapter(
        private val actionHandler: ActionHandler,
        private val glideRequests: GlideRequests
) : RecyclerView.Adapter<PromotionViewHolder>() {

    /**
     * Replaced as a whole list by callers. Assigning it does not notify the adapter, so a change
     * notification must follow.
     */
    var promotions: List<PromotionDto> = emptyList()

    override fun getItemCount(): Int = promotions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder =
            PromotionViewHolder.create(parent, actionHandler, glideRequests)

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        holder.bind(promotions[position])
    }

    /**
     * Re-exposes the view holder's handler interface so hosts can implement it under the adapter's
     * name.
     */
    interface ActionHandler : PromotionViewHolder.PromotionActionHandler
}
