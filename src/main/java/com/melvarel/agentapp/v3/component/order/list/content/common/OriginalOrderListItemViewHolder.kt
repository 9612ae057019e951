/*
 * Renders one order card into an OrderCardBinding from an OrderListItem and display options, with
 * the remaining time drawn by OrderRemainTimeView. bind stores the new arguments in bound before
 * any sub-step runs. It then compares the previous arguments by reference to decide what to
 * rebuild. The info-changed notice is rebuilt when the order or standard-time object changes.
 * Urgency state, order type, number and the time refresh are rebuilt only when the order object
 * changes. setUpdatedDate refreshes urgency-dependent views for a new time, and setCoordinates
 * refreshes distances, both reading the stored arguments.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.OrderCardBinding
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.createUrgencyFactory
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import com.melvarel.agentapp.v3.common.widget.OrderRemainTimeView
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import app.model.AddressType
import app.ui.widget.DebouncedClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * pickUpAdjustmentEnabled gates the pick-up adjustment frame for every order shown. A null
 * listener turns clicks into no-ops and leaves long clicks unconsumed.
 */
class OriginalOrderListItemViewHolder(
    override val containerView: View,
    private val pickUpAdjustmentEnabled: Boolean,
    private val listener: OrderListItemListener?,
) : RecyclerView.ViewHolder(containerView),
    StringProvider by StringProvider.factory.create(containerView.context),
    OrderListItemView {
    /**
     * The delegate binds the layout from the holder's item view.
     */
    private val binding: OrderCardBinding by viewBinding(OrderCardBinding::bind)
    /**
     * One formatter per holder, 12-hour clock with the locale's AM/PM marker.
     */
    private val timeFormat = SimpleDateFormat("a hh:mm", Locale.getDefault())

    /**
     * Null before the first bind. If setUpdatedDate runs then, every order read is null, so the
     * adjustment frame is hidden and the pick-up text is cleared.
     */
    private var bound: BoundArgs? = null

    override fun getBound() = bound

    override fun setUpdatedDate(time: Date) {
        val bound = bound
        // Safe calls let this method run before any bind, turning every order-dependent view below
        // into its empty state.
        val order = bound?.item?.order
        // Depends on urgency at the given time, so it is re-evaluated on every time update, not
        // just on bind.
        binding.pickUpAdjustmentRequiredFrame.isVisible = pickUpAdjustmentEnabled &&
                order != null &&
                order.status == OrderStatusDto.ASSIGNED &&
                order.isPickUpAdjustmentAllowed &&
                order.createUrgencyFactory().create(time) is OrderUrgency.Urgent

        // Recomputed here because pickUpAdjustmentRequiredFrame may have just changed.
        // infoChangedFrame keeps the value set during bind.
        binding.notificationIndicator.isVisible = binding.pickUpAdjustmentRequiredFrame.isVisible || binding.infoChangedFrame.isVisible

        // Any other status, including a null order when nothing is bound, leaves the
        // remaining-time view and the urgency line as they were.
        when (order?.status) {
            OrderStatusDto.SUBMITTED,
            OrderStatusDto.ASSIGNED,
            OrderStatusDto.PICKED_UP,
            OrderStatusDto.RETURN,
            -> {
                binding.remainTimeView.refresh(time)
                // Read the color only after refresh, so the line matches the urgency for this
                // time.
                binding.urgencyLine.setBackgroundColor(binding.remainTimeView.urgencyColor)
            }
            else -> {}
        }

        // 픽업 가능 상태 설정
        binding.pickUpAvailableAtText.text = order?.pickUpAvailableAt?.let {
            // Whole minutes, truncated toward zero. 90 s ahead gives 1; 59 s ahead gives 0 and
            // reads as available now; past times are negative.
            val duration = (it.time - time.time) / (1000 * 60)
            // Only the text of pickUpAvailableAtText is set here. The indicator's visibility is
            // set in bind from the same pickUpAvailableAt.
            if (duration <= 0) {
                getString(R.string.order_list_pickup_available)
            } else {
                getFormattedString(
                    R.string.order_list_pickup_available_after_n_minutes,
                    duration
                )
            }
        }
    }

    /**
     * Ignored until the first bind, since visibility depends on the bound option.
     */
    override fun setCoordinates(distanceToOrigin: Double?, distanceToDestination: Double?) {
        val bound = bound
        // Distances that arrive before the first bind are dropped and not kept for later.
        if (bound != null) {
            bindDistances(distanceToOrigin, distanceToDestination, bound)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(
        item: OrderListItem,
        option: OrderListItemOption,
        preferredAddressType: AddressType,
        isReturning: Boolean,
        boundTime: Date,
        distanceToOrigin: Double?,
        distanceToDestination: Double?,
        agentState: AgentStateTracker?,
    ) {

        // Capture the previous args before overwriting, so the identity checks below can tell
        // whether the order changed.
        val prevBound = bound
        // All six arguments are kept so time and location updates can reuse them without the
        // caller.
        val bound = BoundArgs(
            item,
            option,
            preferredAddressType,
            boundTime,
            distanceToOrigin,
            distanceToDestination
        )
        // Store the new args before bindDistances and setUpdatedDate, because setUpdatedDate reads
        // the order from bound.
        this.bound = bound

        // Listeners are replaced on every bind so a recycled holder reports the item it currently
        // shows.
        binding.root.setOnClickListener(DebouncedClickListener {
            // Forwards the item captured at this bind and always returns true.
            listener?.onClick(item)
            true
        })

        binding.root.setOnLongClickListener {
            // With no listener the long click is not consumed.
            listener?.onLongClick(item) ?: false
        }

        val order = item.order

        // Runs with the args just stored, so the option used for visibility matches this bind.
        bindDistances(distanceToOrigin, distanceToDestination, bound)

        // 출발지 정보 구성.
        binding.originNameText.text = item.originLabel
        // 반품 정보 구성.
        binding.orderPickUpView.isVisible = order.status == OrderStatusDto.PICKED_UP
        // Cleared when no return is requested, so a recycled view loses the previous order's
        // marker.
        binding.orderReturnView.isVisible = order.isReturnRequested

        bindAddresses(item, option, preferredAddressType)

        // 픽업 예정 여부.
        binding.pickUpAvailableAtIndicator.isVisible = order.pickUpAvailableAt != null

        // 대납 여부.
        val isPurchaseRequiredExposed = (order.billingAmount?.amount ?: 0.0) > 0 && order.agentPurchasePermit == true && option.agentPurchaseExpose
        binding.agentPurchaseIndicator.isVisible = isPurchaseRequiredExposed

        // 픽업 예정, 대납이 필요한 경우 상태창을 띄우고, 이외에는 숨긴다.
        binding.statusFrame.isVisible = binding.pickUpAvailableAtIndicator.isVisible || binding.agentPurchaseIndicator.isVisible

        val isNoteExposed = !order.notes.isNullOrEmpty() && option.noteExpose
        // Notes stay hidden once destination info has expired, even when the option exposes them.
        binding.noteFrame.isVisible = isNoteExposed && !order.isDestInfoExpired
        // The text is set even when the frame is hidden.
        binding.noteText.text = order.notes

        // The method label needs both a non-null method and the option, while the amount depends
        // on its own option alone.
        val isPayMethodExposed = order.billingAmountPayMethod != null && option.paymentMethodExpose
        val showPaymentAmount = option.paymentAmountExpose

        binding.payMethodText.isVisible = isPayMethodExposed

        // A null method gives null text, clearing the label of a previously bound order.
        binding.payMethodText.text = when (order.billingAmountPayMethod) {
            BillingAmountPayMethodDto.CASH -> getString(R.string.billing_paymethod_cash)

            BillingAmountPayMethodDto.PREPAID  -> getString(R.string.billing_paymethod_prepaid)

            BillingAmountPayMethodDto.CARD  -> getString(R.string.billing_paymethod_credit_card)

            BillingAmountPayMethodDto.UNKNOWN  -> getString(R.string.billing_paymethod_deferred)

            null -> null

        }
        var payMethodIconRes: Int? = when (order.billingAmountPayMethod) {
            BillingAmountPayMethodDto.PREPAID  -> R.drawable.ic_prepaid_oval
            BillingAmountPayMethodDto.CARD  -> R.drawable.ic_pay_method_card
            BillingAmountPayMethodDto.CASH  -> R.drawable.ic_pay_method_cash
            else -> null
        }

        // Resource 0 clears any icon left from a previous order. The deferred method has a label
        // but no icon.
        binding.payMethodIcon.setImageResource(payMethodIconRes ?: 0)
        // UNKNOWN has a label but no icon, so it shows the label without an icon.
        binding.payMethodIcon.isVisible = payMethodIconRes != null && isPayMethodExposed
        binding.payMethodFrame.isVisible = isPayMethodExposed
        // The else branch covers UNKNOWN and null, removing any background left from earlier.
        when (order.billingAmountPayMethod) {
            BillingAmountPayMethodDto.PREPAID  -> binding.payMethodFrame.setBackgroundResource(R.drawable.bg_round_contrast2)

            BillingAmountPayMethodDto.CARD  -> binding.payMethodFrame.setBackgroundResource(R.drawable.bg_round_contrast)

            BillingAmountPayMethodDto.CASH  -> binding.payMethodFrame.setBackgroundResource(R.drawable.bg_round_accent)

            else -> binding.payMethodFrame.setBackgroundResource(0)
        }

        // Leading space separates the amount from the method label. For example, 12500.0 becomes "
        // 12,500" followed by the currency string, grouped per the default locale.
        binding.amountText.text = " %,.0f%s".format(order.billingAmount?.amount ?: 0.0, getString(R.string.won))
        binding.amountText.isVisible = showPaymentAmount

        val shouldShowPaymentDetails = isPayMethodExposed || showPaymentAmount

        // 결제와 관련된 정보 표시
        binding.paymentMethodAndAmountFrame.isVisible = shouldShowPaymentDetails

        // 수수료 및 거리 표시
        val showExpenseFee = option.agentFeeExpose
        val showOriginToDestinationDistance = option.originToDestDistanceExpose

        // Extra charge and expense fee are added only when an agent fee exists; otherwise the
        // total is 0. For example, fee 3000 plus extra 500 with no expense gives "3,500".
        binding.agentFeeAmountText.text = kotlin.run {
            var fee = 0.0
            order.agentFee?.amount?.let { agentFee ->
                fee = agentFee
                order.extraCharge?.let { fee += it.amount }
                order.expenseFee?.let { fee += it.amount }
            }

            return@run "%,.0f%s".format(fee, getString(R.string.won))
        }

        // Visibility follows the option alone, so a fee of "0" can show.
        binding.agentFeeAmountText.isVisible = showExpenseFee

        binding.originToDestDistanceText.isVisible = order.distOriginToDest != null && showOriginToDestinationDistance
        binding.originToDestDistanceUnit.isVisible = order.distOriginToDest != null && showOriginToDestinationDistance

        // takeIf drops the distance when the option is off, so the text is null exactly when the
        // view is hidden.
        binding.originToDestDistanceText.text =
            order.distOriginToDest?.takeIf { showOriginToDestinationDistance }?.let { distance ->
                getString(R.string.kilometer_format).format(distance)
            }

        val shouldShowExpenseFeeAndDistance = showExpenseFee || showOriginToDestinationDistance

        binding.agentFeeAndOriginToDestDistanceFrame.isVisible = shouldShowExpenseFeeAndDistance
        binding.payAmountDivider.isVisible = shouldShowExpenseFeeAndDistance
        // The divider between fee and distance appears only when both are shown.
        binding.agentFeeAmountDivider.isVisible = showExpenseFee && showOriginToDestinationDistance
        // This and the note and status frames feed infoFrame below.
        binding.paymentFrame.isVisible = shouldShowPaymentDetails || shouldShowExpenseFeeAndDistance
        binding.directDeliveryIndicator.isVisible = order.isDirectDelivery
        // Must come after paymentFrame, noteFrame and statusFrame are set, since it reads their
        // visibility.
        binding.infoFrame.isVisible = binding.paymentFrame.isVisible || binding.noteFrame.isVisible || binding.statusFrame.isVisible
        // Reset on every bind, so the indicator never carries over to a recycled view.
        binding.assignedBySystemIndicator.isVisible = order.isEnforcedAssignmentBySystem

        // 주문 상태 변경 알림 처리
        if (prevBound == null || prevBound.item.order !== order || prevBound.item.standardTime !== item.standardTime) {
            val lastUpdatedAt = order.lastConfirmRequiredUpdateTime

            val changedAt = item.standardTime

            // Shown only for an assigned order whose confirm-required update is newer than the
            // item's standard time, or when there is no standard time.
            binding.infoChangedFrame.isVisible =
                lastUpdatedAt != null && order.assignedAgent != null &&
                (changedAt == null || changedAt.before(lastUpdatedAt))
            binding.infoChangedTimeText.text = lastUpdatedAt?.let {
                timeFormat.format(it)
            }

            // Combines the new info-changed value with the adjustment frame left by the last
            // setUpdatedDate.
            binding.notificationIndicator.isVisible = binding.pickUpAdjustmentRequiredFrame.isVisible || binding.infoChangedFrame.isVisible
        }

        // Urgency state, order type and number are rebuilt only when the order object itself
        // changes. A rebind with the same order keeps the remaining-time view's existing state and
        // skips the setUpdatedDate call.
        if (prevBound == null || prevBound.item.order !== order) {
            // The latest adjusted pick-up time wins over the initial request. The text is cleared
            // when both are null.
            val requestedAt = order.lastPickUpAdjustment?.requestedPickupAt
                ?: order.initialRequestedPickUpAt
            binding.pickUpAdjustmentRequiredTimeText.text = requestedAt?.let {
                timeFormat.format(it)
            }

            // 주문 긴급도 설정.
            binding.remainTimeView.state = when (order.status) {
                // Active statuses get an urgency-driven state, finished and canceled orders get
                // their own states, and any other status leaves the view idle.
                OrderStatusDto.SUBMITTED,
                OrderStatusDto.ASSIGNED,
                OrderStatusDto.PICKED_UP,
                OrderStatusDto.RETURN,
                ->
                    OrderRemainTimeView.State.PendingOrInprogress(
                        order.createUrgencyFactory()
                    )

                OrderStatusDto.DELIVERED,
                OrderStatusDto.RETURNED,
                ->
                    OrderRemainTimeView.State.Delivered(order.createUrgencyFactory())

                OrderStatusDto.CANCELED ->
                    OrderRemainTimeView.State.Canceled(order.createUrgencyFactory())

                else -> OrderRemainTimeView.State.Idle
            }
            // Read after the state is assigned, so the line color matches the new state.
            binding.urgencyLine.setBackgroundColor(binding.remainTimeView.urgencyColor)


            // 주문 타입 설정.
            binding.orderTypeText.isVisible = true
            // Selection wins. "Returning" needs an unselected, returnable, SUBMITTED order, and
            // the !item.selected check is always true at that point.
            binding.orderTypeText.setText(when {
                item.selected -> R.string.order_list_managed
                !item.selected && isReturning && order.status == OrderStatusDto.SUBMITTED -> R.string.order_list_returning
                else -> R.string.order_list_shared
            })
            binding.sharedIndicator.isVisible = !item.selected

            // 주문 번호 설정.
            order.orderNumber.split("#").also {
                // Only the segment after the first "#" is shown. For example, "A#12" shows "#12",
                // "A#1#2" shows "#1", and a number without "#" hides the view.
                binding.orderNumberText.isVisible = it.size > 1
                binding.orderNumberText.text = if (it.size > 1) "#${it[1]}" else null
            }

            // Needs this.bound already set. It fills the adjustment frame, remaining time and
            // pick-up text for the bound time.
            setUpdatedDate(boundTime)
        }


        // Evaluated on every bind, outside the identity checks, because agent state can change
        // while the order stays the same.
        binding.overlayView.isVisible =
            order.status == OrderStatusDto.CANCELED || isOverlayRequired(order.status, agentState)
    }

    /**
     * A null tracker never requests the overlay. Otherwise only SUBMITTED orders are covered while
     * the agent has pending or in-progress orders.
     */
    private fun isOverlayRequired(orderStatus: OrderStatusDto, agentState: AgentStateTracker?): Boolean {
        // Agent state is checked on every call, so the overlay can change on a rebind with the
        // same order.
        return agentState != null && (orderStatus == OrderStatusDto.SUBMITTED && (agentState.hasPendingOrders() || agentState.hasInProgressOrders()))
    }

    private fun bindDistances(
        distanceToOrigin: Double?,
        distanceToDestination: Double?,
        bound: BoundArgs,
    ) {
        binding.originDistanceText.text = distanceToOrigin?.let {
            getString(R.string.kilometer_format).format(it)
        }

        binding.destDistanceText.text = distanceToDestination?.let {
            getString(R.string.kilometer_format).format(it)
        }

        // The option comes from the stored args, so setCoordinates keeps the visibility rule of
        // the last bind.
        val isDistanceFromMyLocationExposed = bound.option.distanceFromMyLocationExpose

        binding.originDistanceFrame.isVisible =
            distanceToOrigin != null && isDistanceFromMyLocationExposed
        binding.destDistanceFrame.isVisible =
            distanceToDestination != null && isDistanceFromMyLocationExposed
    }

    private fun bindAddresses(
        item: OrderListItem,
        option: OrderListItemOption,
        preferredAddressType: AddressType,
    ) {
        val destinationAddress = item.destinationAddress
        val destinationAddressNew = item.destinationAddressNew
        val destShortAddress = item.destinationShortAddress

        // Expired destination info, an identical address or an empty short address each rule out
        // the customer address, regardless of options.
        fun isCustomerAddressExposed(order: OrderDto): Boolean {
            // Each early return rules out verification. The customer slot can still show when
            // destCustomerAddressExpose is on.
            if (order.isDestInfoExpired)
                return false

            if (order.isIdenticalAddress)
                return false

            if (destShortAddress.isNullOrEmpty())
                return false

            // Verification applies only when an old or new address is also shown.
            return option.destOldAddressExpose || option.destNewAddressExpose
        }

        val exposingCustomerAddress = isCustomerAddressExposed(item.order)
        val oldPrimaryAddressComponent =
            if (option.destOldAddressExpose) AddressComponent(
                AddressComponentType.OLD,
                destinationAddress?.takeIf { it.isNotEmpty() } ?: "-"
            )
            else null

        val newPrimaryAddressComponent =
            if (option.destNewAddressExpose) AddressComponent(
                AddressComponentType.NEW,
                destinationAddressNew?.takeIf { it.isNotEmpty() } ?: "-"
            )
            else null

        val customerSecondaryAddressComponent =
            if (option.destCustomerAddressExpose || exposingCustomerAddress) {
                // Expired info overrides the short address, and an empty or null short address
                // shows "-".
                AddressComponent(
                    AddressComponentType.CUSTOMER,
                    if (item.order.isDestInfoExpired) getString(R.string.privacy_info_expired)
                    else destShortAddress.orEmpty().ifEmpty { "-" },
                )
            }
            else null

        // The customer component is always third. Only the old and new components swap with the
        // preference.
        val orderedComponents = when (preferredAddressType) {
            AddressType.NEW -> arrayOf(newPrimaryAddressComponent, oldPrimaryAddressComponent, customerSecondaryAddressComponent)
            AddressType.OLD -> arrayOf(oldPrimaryAddressComponent, newPrimaryAddressComponent, customerSecondaryAddressComponent)
        }

        // Slots are positional. A null component leaves its view empty and hidden rather than
        // moving later components up. For example, with NEW preferred and new addresses disabled,
        // the primary line is hidden and the old address appears second.
        listOf(binding.destPrimaryAddressText, binding.destSecondaryAddressText, binding.destCustomerAddressText).forEachIndexed { i, textView ->
            val component = orderedComponents.getOrNull(i)
            textView.text = component?.address
            // Disabled components are null and hidden, while enabled but empty addresses show "-"
            // and stay visible.
            textView.isVisible = component?.address.orEmpty().isNotEmpty()
        }

        // Both primary and secondary lines use the urgent style whenever the customer address is
        // exposed.
        TextViewCompat.setTextAppearance(binding.destPrimaryAddressText, if (exposingCustomerAddress) R.style.TextAppearance_Vroong_Urgent_Regular else R.style.TextAppearance_Vroong_ContentPrimary_Regular)
        TextViewCompat.setTextAppearance(binding.destSecondaryAddressText, if (exposingCustomerAddress) R.style.TextAppearance_Vroong_Urgent_Regular else R.style.TextAppearance_Vroong_ContentPrimary_Regular)

        // This label and the verified label never show together, since one needs a non-identical
        // address and the other an identical one.
        binding.requiredAddressVerificationLabel.isVisible = exposingCustomerAddress
        binding.verifiedAddressLabel.isVisible = !item.order.isDestInfoExpired && item.order.isIdenticalAddress
    }

    /**
     * A click listener attached to every card, receiving the item that was bound.
     */
    interface OrderListItemListener {
        fun onClick(item: OrderListItem)

        /**
         * Return true to consume the long click.
         */
        fun onLongClick(item: OrderListItem): Boolean
    }

    private data class AddressComponent(
        private val addressType: AddressComponentType,
        val address: String,
    )

    /**
     * The declaration order doesn't affect display. Slot order comes from the preferred address
     * type.
     */
    private enum class AddressComponentType {
        CUSTOMER,
        OLD,
        NEW,
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parentView: ViewGroup,
            pickUpAdjustmentEnabled: Boolean,
            listener: OrderListItemListener?,
        ): OriginalOrderListItemViewHolder {
            // attachToRoot must be false; RecyclerView attaches item views itself.
            val view = inflater.inflate(R.layout.list_item_order_list, parentView, false)
            // The flag and listener passed here apply to every order this holder later binds.
            return OriginalOrderListItemViewHolder(view, pickUpAdjustmentEnabled, listener)
        }
    }
}
