/*
 * Renders one row of the order-updates list. The companion's create inflates the row layout and
 * wraps it in a holder. bind then fills in the update's time and a formatted description.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.DescTimeBinding
import java.text.SimpleDateFormat
import java.util.Locale

class OrderFieldUpdatedHolder constructor(val containerView: View) {
    /**
     * The binding is made from containerView on first access and is then reused by every later
     * bind call.
     */
    private val binding by LazyViewBindingProperty { holder: OrderFieldUpdatedHolder ->
        DescTimeBinding.bind(holder.containerView)
    }
    /**
     * The locale supplies the AM/PM marker and hh gives a 12-hour clock, so 15:07 shows as "PM
     * 03:07" in English.
     */
    private val timeFormat = SimpleDateFormat("a hh:mm", Locale.getDefault())

    fun bind(item: OrderUpdate) {
        binding.timeText.setText(timeFormat.format(item.updatedAt))
        binding.descText.setText(
                containerView.context.getString(
                        R.string.order_updates_format, item.field.toString(containerView.context)
                )
        )
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): OrderFieldUpdatedHolder {
            // attachToRoot is false, so parent only supplies layout params and the caller adds the
            // view.
            val view: View = layoutInflater.inflate(R.layout.list_item_order_field_updated, parent, false)
            return OrderFieldUpdatedHolder(view)
        }
    }
}
