/*
 * Shows an order's pickup origin in a view: its name, address line, distance, urgency icon, and
 * phone and navigation buttons. bindOrder saves the latest order and distance in state. The click
 * listeners set up in init read state when tapped, so a tap before the first bind does nothing.
 * Status, origin and urgency views are redrawn only when a different order instance is bound; the
 * distance views are redrawn only when the distance value changes. Outside code can call
 * updateUrgency again with a new reference time to refresh the icon for the current order.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import app.address.ContactFormatter
import app.ui.common.DeviceUtils
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.OrderDetailOriginBinding
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.createUrgencyFactory
import com.melvarel.agentapp.v3.common.service.NavigationSelector
import com.melvarel.agentapp.v3.common.service.OrderStatusEvent
import net.fenvinex.android.network.lastmile.common.model.LocationDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import java.util.Date

class OrderDetailOriginViewHolder(
    val containerView: View,
    private val navigationSelector: NavigationSelector
) {
    private data class Data(val order: OrderDto, val distance: Double?)

    /**
     * The binding is built from containerView on first access; init touches it, so views are bound
     * when the holder is constructed.
     */
    private val bindingDelegate = LazyViewBindingProperty { _: OrderDetailOriginViewHolder -> OrderDetailOriginBinding.bind(containerView) }
    private val binding by bindingDelegate

    /**
     * Null until bindOrder runs; listeners and updateUrgency bail out while it is null.
     */
    private var state: Data? = null

    init {
        binding.originPhoneButton.setOnClickListener {
            state?.run {
                order.let {
                    OrderStatusEvent.OrderStatusEventTwo(it.id, it.status).send()
                    DeviceUtils.dialPhone(
                        containerView.context,
                        LayoutInflater.from(containerView.context),
                        ContactFormatter.getPrimaryPhone(it.origin.contact)
                    )
                }
            }
        }
        binding.originPhoneButton.apply { ImageViewCompat.setImageTintList(this, AppCompatResources.getColorStateList(context, R.color.control_content_primary)) }

        binding.originNavButton.setOnClickListener {
            state?.run {
                order.let {
                    OrderStatusEvent.OrderStatusEventOne(it.id, it.status).send()
                    // Uses companyName when it is non-empty, otherwise eupMyunDong, and joins that
                    // with the contact name by a space, dropping null or empty parts: "Cafe" plus
                    // "Kim" gives "Cafe Kim".
                    val name = when (!TextUtils.isEmpty(it.origin.companyName)) {
                        true -> it.origin.companyName
                        else -> it.origin.address.eupMyunDong
                    }.let { companyName ->
                        listOf(companyName, it.origin.contact?.name).filterNotNull().filter { it.isNotEmpty() }.joinToString(" ")
                    }
                    // If no usable name is left, the bunji address is sent to navigation, or an
                    // empty string if that is null.
                    val originName: String = when {
                        TextUtils.isEmpty(name) || name.isBlank() -> it.origin.address.bunjiAddress.orEmpty()
                        else -> name
                    }
                    // The requested pickup time comes from the last pickup adjustment if there is
                    // one, otherwise from the initial request.
                    val navExtras = bundleOf("store_name" to it.origin.companyName, "requested_pickup_at" to (it.lastPickUpAdjustment?.requestedPickupAt ?: it.initialRequestedPickUpAt))
                    navigationSelector.navigate(originName, it.origin.address.latLng.latitude, it.origin.address.latLng.longitude, navExtras)
                }
            }
        }
        binding.originNavButton.apply { ImageViewCompat.setImageTintList(this, AppCompatResources.getColorStateList(context, R.color.control_content_primary)) }
    }

    fun bindOrder(order: OrderDto, distance: Double?, directDeliverRegistered: Boolean) {
        val previous = state
        state = Data(order, distance)
        // Order views are refreshed only when a different order instance is bound
        if (previous?.order !== order) {
            // Urgency is judged against the current time when the order is bound.
            updateOrderStatus(order.status)
            updateOrigin(order.origin, directDeliverRegistered)
            updateUrgency(Date())
        }
        // Compared by value, so on a first bind with a null distance nothing is written and the
        // distance views keep their layout state.
        if (previous?.distance != distance) {
            updateDistance(distance)
        }
    }

    private fun updateOrderStatus(status: OrderStatusDto?) {
        // Both buttons stay disabled while the status is unknown or SUBMITTED.
        binding.originPhoneButton.isEnabled = status != null && status != OrderStatusDto.SUBMITTED
        binding.originNavButton.isEnabled = status != null && status != OrderStatusDto.SUBMITTED
    }

    private fun updateOrigin(origin: LocationDto?, directDeliverRegistered: Boolean) {
        binding.originAddressNameText.text = origin?.run {
            val name = when (!TextUtils.isEmpty(this.companyName)) {
                true -> this.companyName
                else -> this.address.eupMyunDong
            }.let { companyName ->
                listOf(companyName, this.contact?.name).filterNotNull().filter { it.isNotEmpty() }.joinToString(" ")
            }
            // Builds the label the same way as the navigation name but without the bunji fallback;
            // an empty result or a null origin shows the empty-name string.
            name.ifEmpty { getString(R.string.order_detail_address_name_empty) }
        } ?: getString(R.string.order_detail_address_name_empty)

        if (directDeliverRegistered) {
            binding.originAddressUserInputText.text = origin?.address?.baseAddress
            binding.originAddressUserInputText.visibility = when {
                // Hides the line when the base address is null or empty.
                binding.originAddressUserInputText.text.isNullOrEmpty() -> View.GONE
                else -> View.VISIBLE
            }
        } else {
            binding.originAddressUserInputText.text = getString(R.string.order_list_none_direct_delivery_disable_message)
        }
    }

    private fun updateDistance(distance: Double?) {
        // A null distance clears the text; otherwise it is formatted with kilometer_format, for
        // example 1.5 filled into that pattern.
        binding.originDistanceText.text = when (distance) {
            null -> null
            else -> String.format(getString(R.string.kilometer_format), distance)
        }
        // The frame is hidden exactly when the distance text is empty, so a null distance hides
        // it.
        binding.originDistanceFrame.visibility = when {
            binding.originDistanceText.text.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        // The divider always copies the frame's visibility.
        binding.originDistanceDivider.visibility = binding.originDistanceFrame.visibility
    }

    /**
     * Resolves strings through the container view's context.
     */
    fun getString(@StringRes resId: Int): String = containerView.context.getString(resId)

    fun updateUrgency(standard: Date) {
        val order = state?.order ?: return
        // Returns without changing the icon if no order is bound or the factory gives no urgency
        // for this time, so the previous icon stays.
        val urgency = order.createUrgencyFactory().create(standard) ?: return
        binding.originIcon.setImageResource(
            when (urgency) {
                is OrderUrgency.Normal -> R.drawable.ic_origin_sm_normal
                is OrderUrgency.Warn -> R.drawable.ic_origin_sm_warn
                is OrderUrgency.Urgent -> R.drawable.ic_origin_sm_urgent
                is OrderUrgency.None -> R.drawable.ic_origin_sm_none
            }
        )
    }
}
