/*
 * Draws one timeline step of the order history. It shows the time, the title, and one of three
 * things depending on the entry's content type: a before/after pair, a single description, or
 * nothing. It also sizes the step circle, colours the connecting lines from theme attributes, and
 * dims entries that are not activated. Callers pass which lines to hide and whether to show the
 * divider, so the list decides where the timeline starts and ends.
 */
package com.melvarel.agentapp.v3.component.order.history

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.TimelineStepBinding
import java.text.SimpleDateFormat
import java.util.Locale

class InfoViewHolder(
    private val containerView: View,
) : RecyclerView.ViewHolder(containerView) {

    private val binding by LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
        TimelineStepBinding.bind(viewHolder.itemView)
    }

    /**
     * The pattern gives the AM/PM marker, then 12-hour hours and minutes with no date; for
     * example, 14:05 becomes "PM 02:05" in an English locale.
     */
    private val dateFormat = SimpleDateFormat("a hh:mm", Locale.getDefault())

    fun bind(
        history: HistoryEntry.Info,
        hideTopLine: Boolean,
        hideBottomLine: Boolean,
        showDivider: Boolean
    ) {
        with(binding) {
            dateText.text = dateFormat.format(history.createdAt)
            titleText.text = history.name

            when (val content = history.content) {
                is Diff -> {
                    diffFrame.isVisible = true
                    // A null value and an empty string are treated alike, and both display as a
                    // dash.
                    beforeText.text = content.before?.takeIf { it.isNotEmpty() } ?: "-"
                    afterText.text = content.after?.takeIf { it.isNotEmpty() } ?: "-"
                    descriptionText.isVisible = false
                }
                is Single -> {
                    diffFrame.isVisible = false
                    descriptionText.isVisible = true
                    descriptionText.text = content.text
                }
                else -> {
                    diffFrame.isVisible = false
                    descriptionText.isVisible = false
                }
            }

            divider.isVisible = showDivider

            // The last entry gets the selected circle size and all others the normal size;
            // assigning layoutParams back makes the view lay itself out again with the new size.
            circle.layoutParams = circle.layoutParams.apply {
                val size = if (history.last) {
                    containerView.resources.getDimensionPixelSize(R.dimen.order_history_circle_size_selected)
                } else {
                    containerView.resources.getDimensionPixelSize(R.dimen.order_history_circle_size_normal)
                }
                height = size
                width = size
            }

            // Line colours come from theme attributes
            lineToCircleTop.isGone = hideTopLine
            val lineToCircleTopColor = TypedValue()
            lineToCircleTop.context.theme.resolveAttribute(R.attr.vroongAccent, lineToCircleTopColor, true)
            lineToCircleTop.setBackgroundColor(lineToCircleTopColor.data)

            lineToCircleBottom.isGone = hideBottomLine
            // Below the last entry the line uses the divider colour instead of the accent colour
            // used between earlier steps.
            val lineToCircleBottomAttr = if (history.last) {
                R.attr.vroongDividerPrimary
            } else {
                R.attr.vroongAccent
            }
            val lineToCircleBottomColor = TypedValue()
            lineToCircleBottom.context.theme.resolveAttribute(lineToCircleBottomAttr, lineToCircleBottomColor, true)
            lineToCircleBottom.setBackgroundColor(lineToCircleBottomColor.data)

            container.alpha = if (history.activated) 1.0f else 0.5f
            inactivatedIndicator.isVisible = !history.activated
        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): InfoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_order_history_entry_info, parent, false)
            return InfoViewHolder(view)
        }
    }
}
