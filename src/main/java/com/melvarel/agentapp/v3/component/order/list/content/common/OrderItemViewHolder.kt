/*
 * Renders one order card in a RecyclerView list. bind stores its arguments in bound, sets the
 * click listeners and labels, and rebuilds the parts that depend on the order only when the order
 * or standard-time object differs by reference from the previous bind. setUpdatedDate reads bound
 * to decide whether the pick-up adjustment banner shows and to refresh the remaining-time view;
 * bind calls it at the end of the order-changed branch, and callers may call it again with a newer
 * time. Both methods set the notification indicator to visible whenever either banner frame is
 * visible.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.DisabledOrderCardBinding
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.createUrgencyFactory
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import com.melvarel.agentapp.v3.common.widget.OrderRemainTimeView
import base.app.common.data.model.order.address.PreferredAddressType
import app.ui.widget.DebouncedClickListener
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Delegating StringProvider to an instance built from the view's context lets getString be called
 * directly, as prepareAddresses does for the expired-privacy text.
 */
class OrderItemViewHolder(
    override val containerView: View,
    private val allowPickUpAdjustment: Boolean,
    private val listener: OnItemActionListener?,
) :
    RecyclerView.ViewHolder(containerView),
    OrderListItemView,
    StringProvider by StringProvider.factory.create(containerView.context) {
    /**
     * Pairs an address slot with the text prepared for it.
     */
    private data class AddressComponent(
        val addressType: AddressType,
        val address: String
    )

    private enum class AddressType {
        CUSTOMER,
        OLD,
        NEW
    }

    companion object {
        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
         */
        fun create(inflater: LayoutInflater, parentView: ViewGroup, allowPickUpAdjustment: Boolean, listener: OnItemActionListener?) : OrderItemViewHolder {
            val containerView =
                inflater.inflate(
                    R.layout.list_item_order_list_disable,
                    parentView,
                    false,
                )

            return OrderItemViewHolder(containerView, allowPickUpAdjustment, listener)
        }
    }

    interface OnItemActionListener {
        fun onClick(item: OrderListItem)
        /**
         * The returned Boolean is passed back as the long-click consumed flag.
         */
        fun onLongClick(item: OrderListItem): Boolean
    }
    /**
     * Null until the first bind, so setUpdatedDate hides the adjustment banner and skips the
     * remaining-time refresh before then.
     */
    private var bound: BoundArgs? = null

    override fun getBound() = bound

    /**
     * Pattern puts the AM/PM marker before a 12-hour time, for example "PM 03:05" in an English
     * locale.
     */
    private val dateFormat = SimpleDateFormat("a hh:mm", Locale.getDefault())
    private val binding by viewBinding(DisabledOrderCardBinding::bind)

    override fun setUpdatedDate(time: Date) {
        val bound = bound
        val item = bound?.item
        val order = item?.order
        // All four conditions must hold: for example, an ASSIGNED order that allows adjustment and
        // whose urgency at time is Urgent shows the banner, but a holder built with
        // allowPickUpAdjustment false never does.
        val shouldShowPickupAdjustmentRequest = allowPickUpAdjustment && order != null &&
            order.status == OrderStatusDto.ASSIGNED &&
            order.isPickUpAdjustmentAllowed &&
            order.createUrgencyFactory().create(time) is OrderUrgency.Urgent
        binding.pickUpAdjustmentRequiredFrame.isVisible = shouldShowPickupAdjustmentRequest
        // infoChangedFrame keeps whatever visibility bind last gave it, so the indicator reflects
        // both banners.
        val hasNotification = binding.pickUpAdjustmentRequiredFrame.isVisible || binding.infoChangedFrame.isVisible
        binding.notificationIndicator.isVisible = hasNotification

        // Only active statuses are refreshed here. Delivered, returned, canceled and null keep the
        // state bind set.
        when (order?.status) {
            OrderStatusDto.SUBMITTED, OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN -> {
                binding.remainTimeView.refresh(time)
                binding.urgencyLine.setBackgroundColor(binding.remainTimeView.urgencyColor)
            }
            else -> {
                // do nothing
            }
        }
    }
    /**
     * The card shows no distance, so coordinates are ignored.
     */
    override fun setCoordinates(latitude: Double?, longitude: Double?) {
    }

    /**
     * Builds one optional component per address type from the option flags. A type maps to null
     * when its flag is off.
     */
    private fun prepareAddresses(item: OrderListItem, itemOption: OrderListItemOption) {
        // Null or empty text becomes "-".
        fun formatAddress(address: String?): String {
            if (address.isNullOrEmpty()) return "-"
            return address
        }

        val order = item.order
        // Requires unexpired info, non-identical addresses, a non-empty short address, and old or
        // new exposure.
        val showDestShortAddress =  !order.isDestInfoExpired && !order.isIdenticalAddress &&
            item.destinationShortAddress.isNotEmpty() && (
            itemOption.destOldAddressExpose || itemOption.destNewAddressExpose
        )

        val addresses = mapOf(
                AddressType.OLD to
                    if (itemOption.destOldAddressExpose) {
                        AddressComponent(
                            addressType = AddressType.OLD,
                            address = formatAddress(item.destinationAddress)
                        )
                    } else null,

                AddressType.NEW to
                    if (itemOption.destNewAddressExpose) {
                        AddressComponent(
                            addressType = AddressType.NEW,
                            address = formatAddress(item.destinationAddressNew)
                        )
                    } else {
                        null
                    },
                AddressType.CUSTOMER to
                    if (itemOption.destCustomerAddressExpose || showDestShortAddress) {
                        AddressComponent(
                            addressType = AddressType.CUSTOMER,
                            address = if (item.order.isDestInfoExpired) {
                                getString(R.string.privacy_info_expired)
                            } else {
                                item.destinationShortAddress.takeIf { it.isNotEmpty() } ?: "-"
                            }
                        )
                    } else {
                        null
                    }
            )
    }

    @SuppressLint("SetTextI18n")
    override fun bind(
        item: OrderListItem,
        itemOption: OrderListItemOption,
        preferredAddressType: PreferredAddressType,
        hasAgentAssignedOrders: Boolean,
        boundTime: Date,
        distanceToOrigin: Double?,
        distanceToDest: Double?,
        agentStateTracker: AgentStateTracker?
    ) {
        // Captured before bound is replaced, so the identity checks below compare against the last
        // bind.
        val previous = bound
        bound = BoundArgs(
            item = item,
            option = itemOption,
            preferredAddressType = preferredAddressType,
            boundTime = boundTime,
            distanceToOrigin = distanceToOrigin,
            distanceToDest = distanceToDest
        )

        val order = item.order
        // Listeners are set again on every bind so they capture the current item rather than one
        // from a recycled bind.
        binding.root.setOnClickListener(
            DebouncedClickListener {
                listener?.onClick(item)
                true
            },
        )
        binding.root.setOnLongClickListener {
            // Without a listener the long press is not consumed.
            listener?.onLongClick(item) ?: false
        }
        binding.originNameText.text = item.originLabel

        binding.orderPickUpView.isVisible = order.status == OrderStatusDto.PICKED_UP

        binding.orderReturnView.isVisible = order.isReturnRequested

        prepareAddresses(item, itemOption)

        binding.assignedBySystemIndicator.isVisible = order.isEnforcedAssignmentBySystem

        // Orders and times are compared by identity
        if (previous == null || previous.item.order !== order || previous.item.standardTime !== item.standardTime) {
            val lastRequiredUpdateTime = order.lastConfirmRequiredUpdateTime
            val standardTime = item.standardTime
            // For example, with an assigned agent, a last update at 10:00 and a standard time of
            // 09:00, the banner shows. A standard time of 11:00 hides it, and a null standard time
            // shows it.
            val showInfoChangedMessage = lastRequiredUpdateTime != null &&
                (
                    order.assignedAgent != null &&
                        (standardTime == null || standardTime.before(lastRequiredUpdateTime))
                    )

            binding.infoChangedFrame.isVisible = showInfoChangedMessage
            binding.infoChangedTimeText.text = lastRequiredUpdateTime?.let(dateFormat::format)
            // The adjustment frame still holds its previous state here; when the order changed,
            // setUpdatedDate below recomputes it and the indicator.
            val hasNotification = binding.pickUpAdjustmentRequiredFrame.isVisible || binding.infoChangedFrame.isVisible
            binding.notificationIndicator.isVisible = hasNotification
        }
        // A new standard time alone does not reset the remaining-time state or the labels.
        if (previous == null || previous.item.order !== order) {
            // The latest adjustment's requested time takes precedence over the initial requested
            // pick-up time.
            val lastTimeStamp = order.lastPickUpAdjustment?.requestedPickupAt ?: order.initialRequestedPickUpAt
            binding.pickUpAdjustmentRequiredTimeText.text = lastTimeStamp?.let(dateFormat::format)
            // setState
            binding.remainTimeView.state = when (order.status) {
                null -> OrderRemainTimeView.State.Idle
                OrderStatusDto.SUBMITTED, OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN ->
                    OrderRemainTimeView.State.PendingOrInprogress(order.createUrgencyFactory())
                OrderStatusDto.DELIVERED, OrderStatusDto.RETURNED ->
                    OrderRemainTimeView.State.Delivered(order.createUrgencyFactory())
                OrderStatusDto.CANCELED ->
                    OrderRemainTimeView.State.Canceled(order.createUrgencyFactory())
                else ->
                    OrderRemainTimeView.State.Idle
            }
            // The color is read only after the state is assigned; setUpdatedDate repeats this
            // after each refresh.
            binding.urgencyLine.setBackgroundColor(binding.remainTimeView.urgencyColor)

            binding.orderTypeText.isVisible = true
            binding.orderTypeText.setText(
                when {
                    item.selected -> R.string.order_list_managed
                    !item.selected && hasAgentAssignedOrders && order.status == OrderStatusDto.SUBMITTED -> R.string.order_list_returning
                    else -> R.string.order_list_shared
                },
            )
            binding.sharedIndicator.isVisible = !item.selected

            // "AB#123" splits into ["AB", "123"] and shows "#123". "AB123" has one part, so the
            // text is hidden and null. For "A#1#2" only "#1" is shown.
            val splitOrderNumber = order.orderNumber.split("#")
            binding.orderNumberText.isVisible = splitOrderNumber.size > 1
            binding.orderNumberText.text =
                if (splitOrderNumber.size > 1) {
                    "#" + splitOrderNumber[1]
                } else {
                    null
                }

            // Runs after bound holds the new item, so the banner and remaining time use this
            // order.
            setUpdatedDate(boundTime)
        }
    }
}
