/*
 * Shows managed and shared order counts in a tab item inflated from tab_item_pending_distance,
 * each with a status view tinted by urgency. Counts go through the bind methods, urgency through
 * managedStatus and sharedStatus, and visibility through the two setters, all via a binding
 * created on first use from containerView. The urgency and visibility setters touch only the
 * status views, never the count text.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.ManagedSharedStatusBinding
import com.shared.order.list.item.view.urgency.model.UrgencyLevel as OrderUrgency
import app.ui.common.GeoUtil

class PendingDistanceViewHolder(val containerView: View) {
    // Bound lazily to the container view passed in.
    private val binding: ManagedSharedStatusBinding by LazyViewBindingProperty { holder: PendingDistanceViewHolder ->
        ManagedSharedStatusBinding.bind(holder.containerView)
    }

    fun bindManagedCount(count: Int?) {
        // A null count shows "-" instead of formatted text.
        binding.managedCountText.text = count?.let { GeoUtil.INSTANCE.formatCount(it) } ?: "-"
    }

    /**
     * Assigning the same value again still resets the background, since the setter does not
     * compare with the old value; the default NORMAL is stored without calling
     * setBackgroundResource.
     */
    var managedStatus: OrderUrgency = OrderUrgency.NORMAL
        set(value) {
            field = value
            binding.managedStatus.setBackgroundResource(
                when (field) {
                    OrderUrgency.WARNING -> R.drawable.bg_round_rect_warning
                    OrderUrgency.URGENT -> R.drawable.bg_round_rect_urgent
                    // NORMAL passes 0, which clears any earlier warning or urgent drawable.
                    OrderUrgency.NORMAL -> 0
                }
            )
        }

    fun setManagedVisible(visible: Boolean) {
        binding.managedStatus.run { isVisible = visible }
    }

    fun bindSharedCount(count: Int?) {
        binding.sharedCountText.text = count?.let { GeoUtil.INSTANCE.formatCount(it) } ?: "-"
    }

    var sharedStatus: OrderUrgency = OrderUrgency.NORMAL
        set(value) {
            field = value
            binding.sharedStatus.setBackgroundResource(
                when (field) {
                    OrderUrgency.WARNING -> R.drawable.bg_round_rect_warning
                    OrderUrgency.URGENT -> R.drawable.bg_round_rect_urgent
                    OrderUrgency.NORMAL -> 0
                }
            )
        }

    fun setSharedVisible(visible: Boolean) {
        binding.sharedStatus.run { isVisible = visible }
    }

    companion object {
        /**
         * The view is created detached with attachToRoot false; parent only supplies layout
         * params, so the caller adds the view.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): PendingDistanceViewHolder =
            PendingDistanceViewHolder(
                inflater.inflate(R.layout.tab_item_pending_distance, parent, false)
            )
    }
}
