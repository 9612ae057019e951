/*
 * Shows one promotion banner as a RecyclerView row and reports taps on it. create inflates the row
 * layout and builds the holder. bind stores the promotion and loads its banner into the bound
 * image view with Glide, center-cropped. The click listener registered in init reads whichever
 * promotion was bound last, so a tap before any bind does nothing.
 */
package com.melvarel.agentapp.v3.component.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.SingleImageBinding
import com.melvarel.agentapp.v3.common.glide.GlideRequests
import net.fenvinex.android.network.lastmile.agent.model.PromotionDto

class PromotionViewHolder(
    private val containerView: View,
    actionHandler: PromotionActionHandler,
    private val glideRequests: GlideRequests
) : RecyclerView.ViewHolder(containerView) {
    interface PromotionActionHandler {
        fun onPromotionClick(promotion: PromotionDto)
    }

    private val binding: SingleImageBinding by viewBinding(SingleImageBinding::bind)

    init {
        containerView.setOnClickListener {
            promotion?.let { actionHandler.onPromotionClick(it) }
        }
    }

    /**
     * Written by bind and read by the click listener at tap time; null until the first bind.
     */
    private var promotion: PromotionDto? = null

    fun bind(promotion: PromotionDto) {
        this.promotion = promotion
        // Expired promotions show their small expired banner instead of the normal small banner.
        val url = if (promotion.expired) promotion.smallExpiredBannerImageUrl
        else promotion.smallBannerImageUrl
        glideRequests.load(url).centerCrop().into(binding.image)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            actionHandler: PromotionActionHandler,
            glideRequests: GlideRequests
        ): PromotionViewHolder {
            // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to
            // the parent.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_promotion, parent, false)
            return PromotionViewHolder(view, actionHandler, glideRequests)
        }
    }
}
