/*
 * Shows canceled and delivered order counts in a tab item inflated from tab_item_completed; the
 * companion builds the view, and each bind method writes one count into its text view through the
 * binding.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.CountSummaryBinding
import app.ui.common.GeoUtil

class CompletedTabViewHolder(val containerView: View) {
    // Bound lazily to the container view passed in.
    private val binding: CountSummaryBinding by LazyViewBindingProperty { holder: CompletedTabViewHolder ->
        CountSummaryBinding.bind(holder.containerView)
    }

    fun bindCanceledCount(count: Int?) {
        // A null count shows "-" instead of the text from GeoUtil's formatCount.
        binding.canceledCount.text = count?.let { GeoUtil.INSTANCE.formatCount(it) } ?: "-"
    }

    fun bindDeliveredCount(count: Int?) {
        binding.deliveredCount.text = count?.let { GeoUtil.INSTANCE.formatCount(it) } ?: "-"
    }

    companion object {
        /**
         * Inflates with attachToRoot false, so the caller must add containerView to a parent
         * itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CompletedTabViewHolder =
            CompletedTabViewHolder(
                inflater.inflate(R.layout.tab_item_completed, parent, false)
            )
    }
}
