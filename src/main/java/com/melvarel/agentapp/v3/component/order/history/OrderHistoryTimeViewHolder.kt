/*
 * Binds one time-stamped order history entry into a vertical timeline row with a clock time, a
 * status label, optional primary and secondary texts, a circle, and connector lines above and
 * below the circle. The caller supplies the row's position through isFirst and isLast, and also
 * whether the divider shows. The entry's own last flag enlarges the circle and changes the colour
 * of the line below it. Its activated flag dims the whole row.
 */
package com.melvarel.agentapp.v3.component.order.history

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.OrderHistoryTimeBinding
import com.melvarel.agentapp.v3.component.order.history.OrderProgressStatus.*
import java.text.SimpleDateFormat
import java.util.Locale

class OrderHistoryTimeViewHolder(
    private val containerView: View
) : RecyclerView.ViewHolder(containerView) {

  companion object Factory {

    fun create(parent: ViewGroup): OrderHistoryTimeViewHolder {
      return OrderHistoryTimeViewHolder(
          LayoutInflater.from(parent.context)
              .inflate(R.layout.list_item_order_history_entry_time, parent, false)
      )
    }
  }

  private val binding by viewBinding(OrderHistoryTimeBinding::bind)
  /**
   * The pattern puts the AM/PM marker before a 12-hour time, so 14:05 shows as PM 02:05 under
   * English markers; other locales supply their own marker text.
   */
  private val dateFormat = SimpleDateFormat("a hh:mm", Locale.getDefault())

  fun bind(
      history: HistoryEntry.Time,
      isFirst: Boolean,
      isLast: Boolean,
      showDivider: Boolean
  ) {
    with(binding) {
      dateText.text = dateFormat.format(history.createdAt)
      labelText.setText(
          when (history.type) {
            AWAITING -> R.string.order_history_entry_awaiting
            SUBMITTED -> R.string.order_history_entry_submitted
            PICKUP_REQUESTED -> R.string.order_history_entry_pickup_requested
            ASSIGNED -> R.string.order_history_entry_assigned
            PICKUP_ADJUSTED -> R.string.order_history_entry_pickup_adjusted
            PICKED_UP -> R.string.order_history_entry_picked_up
            DELIVERY_EXPECTED -> R.string.order_history_entry_delivery_expected
            DELIVERED -> R.string.order_history_entry_delivered
            CANCELED -> R.string.order_history_entry_canceled
            RETURN -> R.string.order_history_entry_return
            RETURNED -> R.string.order_history_entry_returned
            REDELIVERY_CREATED -> R.string.order_history_entry_redelivery_created
          }
      )
      divider.isVisible = showDivider

      warnIndicator.isVisible = history.type == PICKUP_ADJUSTED
      urgentIndicator.isVisible = history.type == RETURN

      primaryText.isVisible = history.primaryText != null
      primaryText.text = history.primaryText

      // The separator appears only when both texts are present; with one or neither, it stays
      // hidden.
      textDivider.isVisible = history.primaryText != null && history.secondaryText != null

      secondaryText.isVisible = history.secondaryText != null
      secondaryText.text = history.secondaryText

      // The size follows the entry's last flag, not the isLast position argument, so the enlarged
      // circle and the end of the list are decided independently.
      circle.updateLayoutParams {
        containerView.resources.getDimensionPixelSize(
            if (history.last) R.dimen.order_history_circle_size_selected
            else R.dimen.order_history_circle_size_normal
        ).let {
          width = it
          height = it
        }
      }

      // Connector lines are hidden at the ends of the timeline
      lineToCircleTop.isVisible = !isFirst
      // The resolved attribute's data is used directly as a colour value, and the line above the
      // circle is always the accent colour.
      TypedValue()
          .apply {
            lineToCircleTop.context.theme.resolveAttribute(R.attr.vroongAccent, this, true)
          }
          .also {
            lineToCircleTop.setBackgroundColor(it.data)
          }

      lineToCircleBottom.isVisible = !isLast
      TypedValue()
          .apply {
            // The line below the entry marked last takes the primary divider colour; every other
            // entry's lower line uses the accent colour.
            lineToCircleBottom.context.theme.resolveAttribute(
                if (history.last) R.attr.vroongDividerPrimary
                else R.attr.vroongAccent,
                this,
                true
            )
          }
          .also {
            lineToCircleBottom.setBackgroundColor(it.data)
          }

      // Inactive entries are drawn at half opacity and show the inactivated indicator, but they
      // stay in the timeline.
      container.apply {
        alpha = if (history.activated) 1f else 0.5f
      }
      inactivatedIndicator.apply {
        isVisible = history.activated.not()
      }
    }
  }
}
