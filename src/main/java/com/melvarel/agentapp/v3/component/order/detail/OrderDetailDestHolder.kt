/*
 * Renders the destination section of an order detail screen and wires its buttons for calling,
 * navigation, messaging, address-type switching and long-press address copying. `bind` stores the
 * order and its distance in `currentOrder`. Every click handler reads that field and does nothing
 * until a visible bind has happened. `bind` redraws the address, buttons and icon only when a
 * different order instance arrives, and the distance row only when the distance value changes.
 * `renderAddress` is shared by `bind` and the two switch buttons. `updateUrgency` can be called
 * again at any time to refresh the destination icon.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.OrderDetailDestBinding
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.createUrgencyFactory
import com.melvarel.agentapp.v3.common.service.NavigationSelector
import com.melvarel.agentapp.v3.common.service.OrderAnalyticsEvent.AddressConversionEvent
import com.melvarel.agentapp.v3.common.service.OrderAnalyticsEvent.CustomerAddressInputEvent
import com.melvarel.agentapp.v3.common.service.OrderAnalyticsEvent.NavigationEvent
import com.melvarel.agentapp.v3.common.service.OrderAnalyticsEvent.PhoneCallEvent
import app.model.AddressType
import app.ui.common.DeviceUtils
import app.address.AddressFormatter
import app.address.ContactFormatter
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import java.util.Date

/**
 * When `sendMessageCallback` is null, the message row stays hidden and its click does nothing.
 * `onTouchPosition` is only handed to `TouchPositionBinder` for the address frame.
 */
class OrderDetailDestHolder(
    val containerView: View,
    private var addressType: AddressType,
    private val navigationSelector: NavigationSelector,
    private val sendMessageCallback: ((orderId: Long, destPhoneNumber: String) -> Unit)? = null,
    onTouchPosition: ((x: Float, y: Float) -> Unit)? = null,
) {

    companion object;

    /**
     * The first access happens in `init`, so the view is bound as soon as the holder is
     * constructed.
     */
    private val binding by lazy { OrderDetailDestBinding.bind(containerView) }

    private val lazyInflater: LayoutInflater by lazy { LayoutInflater.from(containerView.context) }

    /**
     * Order and distance are kept together so that `bind` can compare each one against the
     * previous call separately.
     */
    private data class Data(
        val order: OrderDto,
        val distance: Double?,
    )

    /**
     * This stays null until `bind` runs with `isRecyclable` true. A later non-recyclable bind
     * leaves it unchanged.
     */
    private var currentOrder: Data? = null

    init {
        // The analytics event is sent before dialling the primary phone of the destination
        // contact.
        binding.destPhoneButton.setOnClickListener {
            val orderWithDistance = currentOrder ?: return@setOnClickListener
            val order = orderWithDistance.order
            PhoneCallEvent(order.id, order.status).send()
            DeviceUtils.dialPhone(
                context = containerView.context,
                inflator = LayoutInflater.from(containerView.context),
                phoneNumber = ContactFormatter.getPrimaryPhone(order.dest.contact)
            )
        }
        ImageViewCompat.setImageTintList(
            binding.destPhoneButton,
            AppCompatResources.getColorStateList(binding.destPhoneButton.context, R.color.control_content_primary)
        )

        binding.destNavButton.setOnClickListener {
            val orderWithDistance = currentOrder ?: return@setOnClickListener
            val order = orderWithDistance.order
            NavigationEvent(order.id, order.status).send()

            val destination = order.dest
            // The name is the company name, or the dong when the company name is null or empty,
            // followed by the contact name. Null or empty parts are dropped. For example, company
            // "" with dong "D" and contact "C" gives "D C". If nothing remains, `bunjiAddress` is
            // used instead.
            val destinationName = listOf(
                destination.companyName?.takeIf { it.isNotEmpty() }
                    ?: destination.address.eupMyunDong,
                destination.contact?.name,
            )
                .filter { !it.isNullOrEmpty() }
                .joinToString(separator = " ")
                .takeIf { it.isNotBlank() } ?: destination.address.bunjiAddress

            // The expected time goes to the navigator as a bundle extra under the key
            // "expected_at".
            val extra = bundleOf("expected_at" to order.expectedAt)
            val latLng = destination.address.latLng
            navigationSelector.navigate(
                name = destinationName.orEmpty(),
                latitude = latLng.latitude,
                longitude = latLng.longitude,
                bundle = extra
            )
        }
        ImageViewCompat.setImageTintList(
            binding.destNavButton,
            AppCompatResources.getColorStateList(binding.destNavButton.context, R.color.control_content_primary)
        )
        binding.sendMessageLayout.setOnClickListener {
            val orderWithDistance = currentOrder ?: return@setOnClickListener
            val order = orderWithDistance.order
            val sendMessage = sendMessageCallback ?: return@setOnClickListener
            sendMessage(order.id, ContactFormatter.getPrimaryPhone(order.dest.contact))
        }

        //빠른 주소전환
        binding.destAddressSwitchNew.setOnClickListener {
            val orderWithDistance = currentOrder ?: return@setOnClickListener
            val order = orderWithDistance.order
            // Only the view changes here. The `addressType` field is not updated, so a later bind
            // of another order renders with the field's value again.
            renderAddress(order, AddressType.NEW)
            AddressConversionEvent(order.id, AddressType.NEW).send()

        }
        binding.destAddressSwitchOld.setOnClickListener {
            val orderWithDistance = currentOrder ?: return@setOnClickListener
            val order = orderWithDistance.order
            renderAddress(order, AddressType.OLD)
            AddressConversionEvent(order.id, AddressType.OLD).send()

        }

        TouchPositionBinder.bindOnTouchPosition(binding.destAddressNameFrame, onTouchPosition)
        //주소복사 - 길게눌러서 복사
        binding.destAddressNameFrame.setOnLongClickListener {
            // Returning false when there is nothing to copy leaves the long press unconsumed.
            val orderWithDistance = currentOrder ?: return@setOnLongClickListener false
            val order = orderWithDistance.order
            val customerAddress = order.dest?.address?.baseAddress
            // Copying is allowed only while the destination info has not expired and a base
            // address exists. An empty string still passes this check.
            if (order.isDestInfoExpired.not() && customerAddress != null) {
                DeviceUtils.copyToClipboard(
                    context = containerView.context,
                    label = "order_detail_dest_customer_address",
                    customerAddress,
                )
                DeviceUtils.makeToastFromResource(
                    context = containerView.context,
                    inflator = lazyInflater,
                    textResId = R.string.order_detail_address_copied_to_clipboard
                )
                CustomerAddressInputEvent(order.id, order.status).send()
                return@setOnLongClickListener true
            }
            false
        }
    }

    fun bind(order: OrderDto, distance: Double?, isRecyclable: Boolean) {
        // A non-recyclable bind only hides the root layout and skips all rendering.
        binding.rootLayout.visibility = if (isRecyclable) View.VISIBLE else View.GONE
        if (isRecyclable) {
            val prev = currentOrder
            currentOrder = Data(order, distance)

            // This is a reference comparison. An equal but newly created `OrderDto` still triggers
            // a full redraw, while rebinding the same instance skips it.
            if (prev == null || prev.order !== order) {
                renderAddress(order, addressType)
                val status = order.status
                val context = containerView.context
                val isEnable = order.isDestInfoExpired.not()
                val customerAddress = order.dest?.address?.baseAddress
                // Calling is disabled when the info has expired, the status is null, or the status
                // is `SUBMITTED`.
                binding.destPhoneButton.isEnabled =
                    isEnable && status != null && status != OrderStatusDto.SUBMITTED

                binding.destNavButton.isEnabled = isEnable && status != null && status != OrderStatusDto.SUBMITTED
                binding.destAddressNameText.text = if (isEnable) {
                    customerAddress?.takeIf { address ->
                        address.isNotEmpty()
                    } ?: context.getString(R.string.order_detail_user_input_address_empty)
                } else {
                    containerView.context.getString(R.string.privacy_info_expired)
                }
                binding.destAddressUserInputText.visibility = View.GONE
                // 길게눌러서 복사 여부 ripple 처리
                val hasAddress = isEnable && customerAddress?.isNotEmpty() == true
                // The ripple background, resolved from the theme's `selectableItemBackground`, is
                // shown only when a long press would actually copy a non-empty address. Otherwise
                // the background is cleared.
                binding.destAddressNameFrame.background = if (hasAddress) {
                    val attributes = containerView.context.theme
                        .obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
                    val drawable = ContextCompat.getDrawable(containerView.context, attributes.getResourceId(0, 0))
                    // The `TypedArray` is recycled right after its resource id has been read.
                    attributes.recycle()
                    drawable
                } else {
                    null
                }

                // The message row follows the same rules as the buttons and also needs a callback.
                // After this, the icon is refreshed with the current time.
                binding.sendMessageLayout.visibility =
                    if (isEnable && sendMessageCallback != null && status != null && status != OrderStatusDto.SUBMITTED)
                        View.VISIBLE
                    else
                        View.GONE
                //목적지 아이콘 갱신을 위해
                updateUrgency(Date())
            }

            // Distance is handled on its own, so a new distance for the same order updates only
            // this row. A null distance leaves the text null, which hides both the frame and the
            // divider.
            if (prev == null || prev.distance != distance) {
                binding.destDistanceText.text = distance?.let {
                    String.format(
                        getStringResource(R.string.kilometer_format),
                        it
                    )
                }
                binding.destDistanceFrame.visibility =
                    if (binding.destDistanceText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.destDistanceDivider.visibility =
                    if (binding.destDistanceText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    private fun renderAddress(order: OrderDto, addressType: AddressType) {
        val isEnable = order.isDestInfoExpired.not()
        val customerAddress = order.dest?.address?.baseAddress
        // An order needs address verification when its info has not expired, its addresses are not
        // marked identical, and it has a non-empty base address. Such orders get the urgent text
        // style and the "required" label.
        val isVerificationTarget =
            isEnable && order.isIdenticalAddress.not() && order.dest?.address != null && customerAddress?.isNotEmpty() == true

        binding.destAddressSwitchNew.isSelected = addressType == AddressType.NEW
        binding.destAddressSwitchOld.isSelected = addressType == AddressType.OLD

        //빠른 주소전환 도로명,지번 주소세팅
        val maybeBunji = order.dest?.address?.let {
            // The road address is shown only when the short NEW-format address is non-empty.
            // Otherwise, or when there is no address at all, the text is "-".
            if (AddressFormatter.formatShortAddress(it, AddressType.NEW).isNullOrEmpty()) "-" else it.roadAddress
        } ?: "-"

        binding.destAddressOnMapText.also { text ->
            text.text = when (addressType) {
                AddressType.NEW -> maybeBunji
                // In OLD mode the text may be null, which leaves the view empty.
                AddressType.OLD -> order.dest?.address?.bunjiAddress
            }
            TextViewCompat.setTextAppearance(
                text,
                if (isVerificationTarget) {
                    R.style.TextAppearance_Vroong_Urgent_Regular
                } else {
                    R.style.TextAppearance_Vroong_ContentSecondary_Regular
                }
            )
            binding.requiredAddressVerificationLabel.visibility =
                if (isVerificationTarget) View.VISIBLE else View.GONE
            // The verified label and the required label cannot both be visible, because the first
            // needs `isIdenticalAddress` to be true and the second needs it to be false.
            binding.verifiedAddressLabel.visibility =
                if (isEnable && order.isIdenticalAddress) View.VISIBLE else View.GONE
        }
    }

    /**
     * The string is resolved against the container view's context.
     */
    fun getStringResource(@StringRes id: Int): String = containerView.context.getString(id)
    /**
     * The icon is left as it is when no order is bound or when the factory returns no urgency for
     * the given time. Otherwise each of the four urgency kinds maps to its own drawable.
     */
    fun updateUrgency(now: Date) {
        val order = currentOrder?.order ?: return
        val factory = order.createUrgencyFactory()
        val urgency = factory.create(now) ?: return

        val iconRes = when (urgency) {
            is OrderUrgency.Normal -> R.drawable.ic_dest_sm_normal
            is OrderUrgency.Warn -> R.drawable.ic_dest_sm_warn
            is OrderUrgency.Urgent -> R.drawable.ic_dest_sm_urgent
            is OrderUrgency.None -> R.drawable.ic_dest_sm_none
        }
        binding.destIcon.setImageResource(iconRes)
    }
}
