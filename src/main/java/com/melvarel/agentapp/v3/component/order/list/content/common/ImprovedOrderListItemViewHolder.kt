/*
 * Renders one order card in a RecyclerView list from an OrderListItem and the display options. The
 * card shows indicators, addresses, payment, fees, distances and remaining time. bind stores its
 * arguments in bound and then runs a fixed sequence of private bind steps. Later, setUpdatedDate
 * and setCoordinates reuse that stored state to refresh only the time-dependent or
 * location-dependent views. Several parent frames take their visibility from children set earlier
 * in the same pass, so the call order inside bind and setUpdatedDate matters. Strings come from a
 * StringProvider built from the item view's context.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import base.app.common.data.model.order.address.PreferredAddressType
import base.app.common.ui.view.listener.SafeClickListener
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.OrderInfoBinding
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.createUrgencyFactory
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * canAdjustPickup gates the pick-up adjustment frame for every order this holder shows. When
 * listener is null, clicks do nothing and long presses are not consumed.
 */
class ImprovedOrderListItemViewHolder(
    override val containerView: View,
    private val canAdjustPickup: Boolean,
    private val listener: Listener?
) : RecyclerView.ViewHolder(containerView),
    OrderListItemView, StringProvider by containerView.context.run(StringProvider.factory::create) {

    companion object {
        fun create(
            inflater: LayoutInflater,
            parentView: ViewGroup,
            canAdjustPickup: Boolean,
            listener: Listener?
        ): ImprovedOrderListItemViewHolder {
            // The view is inflated with attachToRoot false, so RecyclerView attaches it later.
            return ImprovedOrderListItemViewHolder(
                inflater.inflate(R.layout.list_item_order_list_improved, parentView, false),
                canAdjustPickup,
                listener
            )
        }
    }

    /**
     * The binding is created on first access from itemView.
     */
    private val bindingDelegate: ViewBindingProperty<RecyclerView.ViewHolder, OrderInfoBinding> =
        LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
            OrderInfoBinding.bind(viewHolder.itemView)
        }
    /**
     * Every access goes through the lazy delegate, so the first read in bind creates the binding
     * and later reads reuse it.
     */
    private val binding by bindingDelegate
    /**
     * Null until the first bind, and while it is null setUpdatedDate and setCoordinates return
     * early. Each bind replaces it completely.
     */
    private var bound: BoundArgs? = null
    /**
     * Formats AM/PM marker then 12-hour time in the device locale.
     */
    private val dateFormat = SimpleDateFormat("a hh:mm", Locale.getDefault())

    override fun getBound() = bound

    /**
     * Only replaces the stored arguments. The views stay unchanged until the next bind or refresh
     * call reads them.
     */
    fun setBound(boundArgs: BoundArgs) {
        bound = boundArgs
    }

    @SuppressLint("SetTextI18n")
    override fun bind(
        item: OrderListItem,
        option: OrderListItemOption,
        preferredAddressType: PreferredAddressType,
        isReturnable: Boolean,
        boundTime: Date,
        distanceToOrigin: Double?,
        distanceToDest: Double?,
        agentStateTracker: AgentStateTracker?,
    ) {
        // The arguments are stored first so later time and location updates can rebind without the
        // caller passing them again.
        setBound(BoundArgs(item, option, preferredAddressType, boundTime, distanceToOrigin, distanceToDest))
        val orderItem = item.order

        binding.root.apply {
            // The lambda captures the item of this bind, so the listener is replaced each time and
            // a recycled holder never reports an earlier item. The lambda always returns true.
            setOnClickListener(SafeClickListener {
                listener?.onClick(item)
                true
            })
            setOnLongClickListener {
                // Without a listener the long press is not consumed.
                listener?.onLongClick(item) ?: false
            }
        }
        // Every time-based step in this bind uses the same boundTime, so the urgency shown by the
        // indicators, the remaining time and the pick-up text all agree.
        bindIndicators(item, boundTime)
        bindPickUpView(orderItem)
        bindReturnView(orderItem)
        bindOriginName(item)
        bindAssignedBySystem(orderItem)
        // The option passed here is the same one just stored in bound, so a later setCoordinates
        // call applies the same visibility rule.
        bindDistances(distanceToOrigin, distanceToDest, option)
        bindAddresses(item, option, preferredAddressType)
        bindRemainTime(orderItem, boundTime)
        bindSharedStatus(item, isReturnable)
        // The payment, purchase and note steps each set the visibility of their own section, which
        // the background-group line below combines.
        bindPayment(orderItem, option)
        bindPurchaseIndicator(orderItem, option, boundTime)
        bindNote(orderItem, option)
        // This must run after bindPayment, bindPurchaseIndicator and bindNote, because it reads
        // the visibility they set. The shared background shows only when at least one of the three
        // sections is visible.
        binding.infoFrameBackgroundGroup.isVisible =
            binding.paymentContentFrame.isVisible || binding.statusContentFrame.isVisible || binding.noteText.isVisible
        // Canceled orders are always covered. Submitted orders are covered only while the agent
        // has pending or in-progress orders.
        binding.overlayView.isVisible = orderItem.status == OrderStatusDto.CANCELED ||
                shouldShowOverlay(orderItem.status, agentStateTracker)
    }

    /**
     * Refreshes only the time-dependent parts. It does nothing until bind has stored arguments.
     */
    override fun setUpdatedDate(time: Date) {
        val item = bound ?: return
        // bound is BoundArgs and its item is read with a safe call, so args without an item also
        // make this a no-op.
        val orderItem = item.item?.order ?: return
        bindPickUpAdjustment(orderItem, time)
        // This is called after bindPickUpAdjustment so the indicator reflects the frame just
        // refreshed for the new time.
        updateNotificationIndicator()
        // The urgency is recomputed for the new time, so the remaining-time text and colors can
        // change without a full bind.
        bindRemainTime(orderItem, time)
        // Only the text changes here. Visibility depends on pickUpAvailableAt of the same bound
        // order, so statusContentFrame needs no recompute.
        bindPickUpAvailable(orderItem, time)
    }

    override fun setCoordinates(distanceToOrigin: Double?, distanceToDest: Double?) {
        // Both the stored args and their option must exist, otherwise the new distances are
        // dropped and not kept for later.
        val boundArgs = bound ?: return
        // Location updates are ignored until bind has stored an option.
        val option = boundArgs.option ?: return

        bindDistances(distanceToOrigin, distanceToDest, option)
    }

    private fun bindDistances(distanceToOrigin: Double?, distanceToDest: Double?, option: OrderListItemOption) {
        // The raw double goes through the kilometer format resource, so the precision comes from
        // that string. A null distance clears the text.
        binding.originDistanceText.text = distanceToOrigin?.let { getString(R.string.kilometer_format).format(it) }
        binding.destDistanceText.text = distanceToDest?.let { getString(R.string.kilometer_format).format(it) }
        // Hidden when the distance is unknown, even if the option allows it.
        binding.originDistanceFrame.isVisible = distanceToOrigin != null && option.distanceFromMyLocationExpose
        binding.destDistanceFrame.isVisible = distanceToDest != null && option.distanceFromMyLocationExpose
    }

    private fun bindInfoChanged(item: OrderListItem) {
        // Example: with the order read at 10:00 and the confirm-required update at 10:05, the
        // frame shows. If it was read at 10:10, the frame is hidden.
        val lastConfirmRequiredTime = item.order.lastConfirmRequiredUpdateTime
        val readTime = item.standardTime
        // Shown only for assigned orders whose confirm-required update is newer than the read
        // time, or that were never read.
        binding.infoChangedFrame.isVisible = lastConfirmRequiredTime != null && item.order.assignedAgent != null && (readTime == null || readTime.before(lastConfirmRequiredTime))
        // The time text is set even when the frame is hidden, so it is ready if visibility flips
        // on a later bind.
        binding.infoChangedTimeText.text = lastConfirmRequiredTime?.let(dateFormat::format)
    }

    private fun bindNote(item: OrderDto, option: OrderListItemOption) {
        binding.noteText.text = item.notes
        // The text is always set, but it stays hidden once destination info has expired.
        val isExpose = !item.notes.isNullOrEmpty() && option.noteExpose && !item.isDestInfoExpired
        binding.noteText.isVisible = isExpose
    }

    private fun bindIndicators(item: OrderListItem, now: Date) {
        bindPickUpAdjustment(item.order, now)
        bindInfoChanged(item)
        // This must run after the pick-up adjustment and info-changed frames are bound, because it
        // combines their visibility.
        updateNotificationIndicator()
    }

    /**
     * Called from bindIndicators and setUpdatedDate. It must follow any change to either frame,
     * because it only reads their current visibility.
     */
    private fun updateNotificationIndicator() {
        binding.notificationIndicator.isVisible =
            binding.pickUpAdjustmentRequiredFrame.isVisible || binding.infoChangedFrame.isVisible
    }

    private fun bindPickUpView(item: OrderDto) {
        binding.orderPickUpView.apply {
            // Only PICKED_UP orders show the pick-up marker. Any other status hides it, which
            // resets a recycled view.
            isVisible = item.status == OrderStatusDto.PICKED_UP
        }
    }

    private fun bindReturnView(item: OrderDto) {
        binding.orderReturnView.apply {
            // Hidden whenever no return is requested, so a recycled view loses the marker from a
            // previous order.
            isVisible = item.isReturnRequested
        }
    }

    private fun bindSharedStatus(item: OrderListItem, isReturnable: Boolean) {
        binding.orderTypeText.setText(
            when {
                // Selection wins. "Returning" applies only to unselected, returnable, SUBMITTED
                // orders.
                item.selected -> R.string.order_list_managed
                // The !item.selected check always passes here, because selected items already
                // matched the first branch.
                !item.selected && isReturnable && item.order.status == OrderStatusDto.SUBMITTED -> R.string.order_list_returning
                else -> R.string.order_list_shared
            }
        )
        // The shared indicator tracks only selection, not the returning case, so returning orders
        // also show it.
        binding.sharedIndicator.isVisible = !item.selected
        // Only the segment after the first "#" is kept. "A#12" gives "#12", "A#1#2" gives "#1",
        // and a number without "#" clears the text.
        binding.orderNumberText.text = item.order.orderNumber.split("#").let { if (it.size > 1) "#${it[1]}" else null }
    }

    private fun bindOriginName(item: OrderListItem) {
        binding.originNameText.text = item.originLabel
    }

    @SuppressLint("SetTextI18n")
    private fun bindPayment(item: OrderDto, option: OrderListItemOption) {
        val payMethod = item.billingAmountPayMethod
        val isPayMethodExpose = payMethod != null && option.paymentMethodExpose
        // Hidden when the pay method is null or the option is off. The text is still set below
        // whenever a method exists.
        binding.payMethodText.isVisible = isPayMethodExpose
        binding.payMethodText.text = payMethod?.let {
            getString(
                when (payMethod) {
                    BillingAmountPayMethodDto.CASH -> R.string.billing_paymethod_cash
                    BillingAmountPayMethodDto.CARD -> R.string.billing_paymethod_credit_card
                    BillingAmountPayMethodDto.PREPAID -> R.string.billing_paymethod_prepaid
                    BillingAmountPayMethodDto.UNKNOWN -> R.string.billing_paymethod_deferred
                }
            )
        }

        // UNKNOWN and a missing pay method map to 0, which clears any background left on this
        // recycled view.
        val paymentBgRes = when (payMethod) {
            BillingAmountPayMethodDto.CASH -> R.drawable.bg_round_contrast4
            BillingAmountPayMethodDto.CARD -> R.drawable.bg_round_contrast
            BillingAmountPayMethodDto.PREPAID -> R.drawable.bg_round_contrast2
            else -> 0
        }
        // setBackgroundResource(0) removes the background, which matters because the view is
        // recycled across orders.
        binding.payMethodText.setBackgroundResource(paymentBgRes)

        binding.directDeliveryIndicator.isVisible = item.isDirectDelivery

        // A missing billing amount counts as 0, so the amount text can still show "0" when its
        // option is on.
        val amount = item.billingAmount?.amount ?: 0.0
        val isPaymentAmountExpose = option.paymentAmountExpose
        binding.amountText.isVisible = isPaymentAmountExpose
        // The leading space, grouping separators and zero decimals are deliberate. For example,
        // 12500.4 shows " 12,500" before the currency unit.
        binding.amountText.text = String.format(" %,.0f%s", amount, getString(R.string.won))

        // The method-and-amount frame shows if either part is exposed, even when the pay method
        // itself is null.
        val isPaymentExpose = isPayMethodExpose || isPaymentAmountExpose
        binding.paymentMethodAndAmountFrame.isVisible = isPaymentExpose

        val isAgentFeeExpose = option.agentFeeExpose
        binding.agentFeeAmountText.isVisible = isAgentFeeExpose
        val dto = item.agentFee
        var fee = dto?.amount
        // Extra charge and expense fee are added only when an agent fee amount exists. For
        // example, 3000 + 500 + 200 shows "3,700" plus the currency unit. With no agent fee the
        // extras are ignored and 0 is shown.
        if (dto != null && fee != null) {
            if (item.extraCharge != null) fee += item.extraCharge.amount
            if (item.expenseFee != null) fee += item.expenseFee.amount
        }

        // A null fee shows as "0" with the currency unit. Visibility depends only on
        // agentFeeExpose, set above.
        binding.agentFeeAmountText.text = String.format("%,.0f%s", fee ?: 0.0, getString(R.string.won))
        val isDistOriginToDestExpose = option.originToDestDistanceExpose
        // The distance and its unit share one flag, so they always show and hide together.
        val showDistOriginToDest = item.distOriginToDest != null && isDistOriginToDestExpose
        binding.originToDestDistanceText.isVisible = showDistOriginToDest
        binding.originToDestDistanceUnit.isVisible = showDistOriginToDest
        binding.originToDestDistanceText.text = if (showDistOriginToDest) {
            String.format(getString(R.string.kilometer_format), item.distOriginToDest)
        } else {
            null
        }

        // The frame and its divider follow the options, not the values, so they can show while a
        // missing distance keeps its own text hidden.
        val isDistAgentFeeExpose = isDistOriginToDestExpose || isAgentFeeExpose
        binding.agentFeeAndOriginToDestDistanceFrame.isVisible = isDistAgentFeeExpose
        binding.payAmountDivider.isVisible = isDistAgentFeeExpose
        // The divider between fee and distance appears only when both are shown.
        binding.agentFeeAmountDivider.isVisible = isAgentFeeExpose && isDistOriginToDestExpose
        // This and the note and status sections feed the shared background group in bind.
        binding.paymentContentFrame.isVisible = isPaymentExpose || isDistAgentFeeExpose
    }

    private fun bindPickUpAdjustment(item: OrderDto, now: Date) {
        // The latest adjusted pick-up time takes precedence over the initially requested one.
        binding.pickUpAdjustmentRequiredTimeText.text = (item.lastPickUpAdjustment?.requestedPickupAt ?: item.initialRequestedPickUpAt)
            ?.let(dateFormat::format)

        // Shown only when pick-up adjustment is allowed and the order is both assigned and urgent
        // at this time.
        binding.pickUpAdjustmentRequiredFrame.isVisible = canAdjustPickup
                && item.status == OrderStatusDto.ASSIGNED
                && item.isPickUpAdjustmentAllowed
                && item.createUrgencyFactory().create(now) is OrderUrgency.Urgent
    }

    private fun bindPickUpAvailable(item: OrderDto, now: Date) {
        binding.pickUpAvailableAtIndicator.text = item.pickUpAvailableAt?.let { availableDate ->
            val diff = (availableDate.time - now.time).div(60 * 1000)
            if (diff <= 0) getString(R.string.order_list_pickup_available)
            else getFormattedString(
                R.string.order_list_pickup_available_after_n_minutes,
                diff
            )
        }
        // Visibility depends only on the date existing. bindPurchaseIndicator reads it to decide
        // the status section.
        binding.pickUpAvailableAtIndicator.isVisible = item.pickUpAvailableAt != null
    }

    private fun bindRemainTime(item: OrderDto, now: Date) {
        // Urgency is rebuilt from the order for the given time, the same kind of check the pick-up
        // adjustment frame uses.
        val urgency = item.createUrgencyFactory().create(now)

        binding.remainTimeText.text = getRemainTimeText(containerView.context, item.status, urgency)
        // The same resolved resource id serves as the tint color state list here and as the line
        // background below.
        ViewCompat.setBackgroundTintList(
            binding.remainTimeText,
            ContextCompat.getColorStateList(containerView.context, getUrgencyColorAttr(urgency))
        )
        binding.urgencyLine.setBackgroundResource(getUrgencyColorAttr(urgency))
    }

    private fun bindPurchaseIndicator(item: OrderDto, option: OrderListItemOption, now: Date) {
        bindPickUpAvailable(item, now)
        // The order needs a positive billing amount, a permit that is explicitly true (null counts
        // as not permitted) and the purchase option.
        val isAgentPurchasePermitted =
            (item.billingAmount?.amount ?: 0.0) > 0.0 && item.agentPurchasePermit == true && option.agentPurchaseExpose
        binding.agentPurchaseIndicator.isVisible = isAgentPurchasePermitted

        // Must follow bindPickUpAvailable, because it reads the pick-up indicator's visibility set
        // just above.
        binding.statusContentFrame.isVisible =
            binding.pickUpAvailableAtIndicator.isVisible || binding.agentPurchaseIndicator.isVisible
    }

    @ColorRes
    private fun getUrgencyColorAttr(urgency: OrderUrgency): Int {
        // Each urgency maps to a theme attribute rather than a fixed color, so the result follows
        // the current theme.
        val background = when (urgency) {
            is OrderUrgency.None -> R.attr.vroongWindowPrimaryBackground
            is OrderUrgency.Normal -> R.attr.vroongSafe
            is OrderUrgency.Warn -> R.attr.vroongWarning
            is OrderUrgency.Urgent -> R.attr.vroongUrgent
        }

        val typedValue = TypedValue()
        containerView.context.theme.resolveAttribute(background, typedValue, true)
        // Returns the resource id the attribute refers to, which callers use both as a color state
        // list and as a background resource.
        return typedValue.resourceId
    }

    private fun shouldShowOverlay(status: OrderStatusDto, agentState: AgentStateTracker?): Boolean {
        // A null tracker never covers the card. Only SUBMITTED orders are considered.
        return agentState != null &&
                status == OrderStatusDto.SUBMITTED &&
                (agentState.hasPendingOrders() || agentState.hasInProgressOrders())
    }

    private val OrderUrgency.remainMinuteStr: String?
        get() = remainMinutes?.let {
            val minuteRange = -99..99
            val remainMinutesText = when {
                // Minutes are clamped to -99..99 for display. For example, -120 shows "-99", 150
                // shows "+99" and 5 shows "5". Only the clamped upper value gets a plus sign.
                it < minuteRange.first -> minuteRange.first.toString()
                it > minuteRange.last -> "+" + minuteRange.last
                else -> "$it"
            }
            // The clamped minutes are inserted into the minute format resource.
            containerView.context.getString(R.string.order_list_minute, remainMinutesText)
        }

    private fun getRemainTimeText(context: Context, status: OrderStatusDto, urgency: OrderUrgency): String? {
        // Statuses not listed show no remaining-time text.
        return when (status) {
            // Finished statuses show a fixed label, active ones show remaining minutes, and
            // canceled orders get their own label.
            OrderStatusDto.DELIVERED,
            OrderStatusDto.RETURNED,
            -> context.getString(R.string.order_list_delivered)
            OrderStatusDto.CANCELED -> context.getString(R.string.order_list_canceled)
            OrderStatusDto.SUBMITTED,
            OrderStatusDto.ASSIGNED,
            OrderStatusDto.PICKED_UP,
            OrderStatusDto.RETURN,
            -> urgency.remainMinuteStr
            else -> null
        }
    }
    
    private fun bindAssignedBySystem(order: OrderDto) {
        // Reset on every bind, so a recycled view doesn't keep the indicator.
        binding.assignedBySystemIndicator.isVisible = order.isEnforcedAssignmentBySystem
    }

    private fun bindAddresses(item: OrderListItem, option: OrderListItemOption, preferredAddressType: PreferredAddressType) {
        val oldAddress = item.destinationAddress
        val newAddress = item.destinationAddressNew
        val shortAddress = item.destinationShortAddress
        // When the destination info has expired, identity verification is skipped and the customer
        // slot shows the expired-privacy text.
        val isExpired = item.order.isDestInfoExpired
        // Identity verification is needed when the destination is not expired, the address is not
        // identical, a short address exists, and an old or new address is shown. This also forces
        // the customer address slot on.
        val needToVerifyIdentity = !isExpired && !item.order.isIdenticalAddress && !shortAddress.isNullOrEmpty() &&
                (option.destOldAddressExpose || option.destNewAddressExpose)
        // Every address type maps to either a component or null when its option is off. Lookups by
        // type therefore never miss a key, but they may return null.
        val addressArgs = AddressType.values()
            .associateWith {
                when (it) {
                    AddressType.NEW -> if (option.destNewAddressExpose) {
                        AddressComponent(
                            it,
                            newAddress?.takeUnless(CharSequence::isNullOrEmpty) ?: "-"
                        )
                    } else {
                        null
                    }
                    AddressType.OLD -> if (option.destOldAddressExpose) {
                        AddressComponent(
                            it,
                            oldAddress?.takeUnless(CharSequence::isNullOrEmpty) ?: "-"
                        )
                    } else {
                        null
                    }
                    AddressType.CUSTOMER -> if (option.destCustomerAddressExpose || needToVerifyIdentity) {
                        AddressComponent(
                            addressType = it,
                            address = when {
                                // Expired info wins over an existing short address.
                                item.order.isDestInfoExpired -> getString(R.string.privacy_info_expired)
                                !shortAddress.isNullOrEmpty() -> shortAddress
                                else -> "-"
                            }
                        )
                    } else {
                        null
                    }
                }
            }
        // Hidden components keep their slot, so each text view stays bound to the same position.
        val addressComponentOrder = when (preferredAddressType) {
            PreferredAddressType.OLD -> arrayOf(
                AddressType.OLD, AddressType.NEW, AddressType.CUSTOMER
            )
            PreferredAddressType.NEW -> arrayOf(
                AddressType.NEW, AddressType.OLD, AddressType.CUSTOMER
            )
        }.map(addressArgs::get)

        listOf(
            binding.destPrimaryAddressText,
            binding.destSecondaryAddressText,
            binding.destCustomerAddressText
        ).forEachIndexed { index, address ->
            val visible = !addressComponentOrder.getOrNull(index)?.address.isNullOrEmpty()
            address.apply {
                isVisible = visible
                text = addressComponentOrder.getOrNull(index)?.address
            }
        }
        // The urgent style marks addresses that need identity verification.
        val appearance = if (needToVerifyIdentity) {
            R.style.TextAppearance_Vroong_Urgent_Regular
        } else {
            R.style.TextAppearance_Vroong_AppThemeTestContentTertiary_Regular
        }
        // The style goes only on the second and third views, which hold the non-preferred and
        // customer slots. It is set in both branches so a recycled view doesn't keep the urgent
        // style.
        TextViewCompat.setTextAppearance(binding.destSecondaryAddressText, appearance)
        TextViewCompat.setTextAppearance(binding.destCustomerAddressText, appearance)
        binding.requiredAddressVerificationLabel.isVisible = needToVerifyIdentity
        // This label and the verification-required label never show together, since one needs an
        // identical address and the other a non-identical one.
        binding.verifiedAddressLabel.isVisible = !isExpired && item.order.isIdenticalAddress
    }

    private data class AddressComponent(val addressType: AddressType, val address: String)

    /**
     * The declaration order doesn't affect display. Slot order comes only from
     * preferredAddressType.
     */
    private enum class AddressType {
        CUSTOMER, OLD, NEW
    }

    /**
     * The return value of onLongClick decides whether the long press is consumed.
     */
    interface Listener {
        fun onClick(item: OrderListItem)
        fun onLongClick(item: OrderListItem): Boolean
    }
}
