/*
 * Shows assigned and picked-up order counts in a tab item inflated from tab_item_inprogress, each
 * paired with a status view whose background marks its urgency. Bind methods write the count text,
 * the status properties choose a drawable, and the visibility setters show or hide the status
 * view, all through one binding created on first access. Each pair is independent, so callers set
 * count, urgency and visibility separately.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.StatusCountBinding
import com.shared.order.list.item.view.urgency.model.UrgencyLevel as OrderUrgency
import app.ui.common.GeoUtil

class InProgressTabViewHolder(val containerView: View) {
    // Bound lazily to the container view passed in.
    private val binding: StatusCountBinding by LazyViewBindingProperty { holder: InProgressTabViewHolder ->
        StatusCountBinding.bind(holder.containerView)
    }

    fun bindAssignedCount(count: Int?) {
        // A null count renders "-" rather than a number.
        binding.assignedCount.text = count?.let { GeoUtil.INSTANCE.formatCount(it) } ?: "-"
    }

    /**
     * The NORMAL initializer writes the backing field without running the setter, so the status
     * view keeps its layout background until the first assignment.
     */
    var assignedStatus: OrderUrgency = OrderUrgency.NORMAL
        set(value) {
            field = value
            binding.assignedStatus.setBackgroundResource(
                when (field) {
                    OrderUrgency.WARNING -> R.drawable.bg_round_rect_warning
                    OrderUrgency.URGENT -> R.drawable.bg_round_rect_urgent
                    // Resource 0 removes the background, so a NORMAL status shows no highlight.
                    OrderUrgency.NORMAL -> 0
                }
            )
        }

    fun setAssignedVisible(visible: Boolean) {
        binding.assignedStatus.run { isVisible = visible }
    }

    fun bindPickedUpCount(count: Int?) {
        binding.pickedUpCount.text = count?.let { GeoUtil.INSTANCE.formatCount(it) } ?: "-"
    }

    var pickedUpStatus: OrderUrgency = OrderUrgency.NORMAL
        set(value) {
            field = value
            binding.pickedUpStatus.setBackgroundResource(
                when (field) {
                    OrderUrgency.WARNING -> R.drawable.bg_round_rect_warning
                    OrderUrgency.URGENT -> R.drawable.bg_round_rect_urgent
                    OrderUrgency.NORMAL -> 0
                }
            )
        }

    fun setPickedUpVisible(visible: Boolean) {
        binding.pickedUpStatus.run { isVisible = visible }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): InProgressTabViewHolder =
            InProgressTabViewHolder(
                inflater.inflate(R.layout.tab_item_inprogress, parent, false)
            )
    }
}
