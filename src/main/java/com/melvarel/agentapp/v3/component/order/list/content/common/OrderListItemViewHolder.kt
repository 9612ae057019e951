/*
 * Renders one order row in a RecyclerView list from an OrderListItem, its display option and a
 * reference time. bind stores the arguments in BoundArgs, connects click and long-click to the
 * optional listener, then runs the per-section bind helpers. These helpers switch views between
 * visible (0) and gone (8) and set texts through the lazily created view binding. The
 * time-dependent parts (pick-up adjustment prompt, remaining-minutes badge and urgency colours)
 * derive an OrderUrgency from the order at a given instant, so setUpdatedDate can refresh just
 * those parts from the stored BoundArgs. setUpdatedDate has no effect until bind has run at least
 * once.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.AddressType
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.OrderItemBinding
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.createUrgencyFactory
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderPickupAdjustmentDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

public class OrderListItemViewHolder(
    override val containerView: View,
    private val showPickUpAdjustment: Boolean,
    private val listener: OrderItemListener?
) : RecyclerView.ViewHolder(containerView), OrderListItemView, StringProvider {

    /**
     * Backs the StringProvider methods below, which forward to it; it is built once from the row's
     * context.
     */
    private val stringResolver: StringProvider = StringProvider.factory.create(containerView.context)

    /**
     * Bound from itemView on first access, so every bind helper works on the same inflated layout.
     */
    private val binding: OrderItemBinding by LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
        OrderItemBinding.bind(viewHolder.itemView)
    }

    /**
     * Null until the first bind; setUpdatedDate does nothing while it is null.
     */
    private var bound: BoundArgs? = null

    override fun getBound() = bound

    /**
     * One formatter per holder: AM/PM marker, then 12-hour hour and minutes in the default locale,
     * e.g. 14:05 renders as "PM 02:05" in an English locale.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("a hh:mm", Locale.getDefault())

    /**
     * The banner shows only when the order has a confirm-required update time, has an assigned
     * agent, and has either no standard time or a standard time earlier than that update. The time
     * text is set even when the banner is gone.
     */
    private fun bindInfoChanged(item: OrderListItem) {
        val lastConfirmRequiredUpdateTime: Date? = item.order.lastConfirmRequiredUpdateTime
        val standardTime: Date? = item.standardTime
        binding.infoChangedFrame.setVisibility(if (lastConfirmRequiredUpdateTime != null && item.order.assignedAgent != null && (standardTime == null || standardTime.before(lastConfirmRequiredUpdateTime))) 0 else 8)
        binding.infoChangedTimeText.setText(if (lastConfirmRequiredUpdateTime != null) dateFormat.format(lastConfirmRequiredUpdateTime) else null)
    }

    /**
     * Order matters: both helpers must set their frames' visibility before the indicator reads
     * them, so the dot shows if either frame is visible.
     */
    private fun bindNotification(item: OrderListItem, boundTime: Date) {
        bindPickUpAdjustment(item.order, boundTime)
        bindInfoChanged(item)
        val indicator = binding.notificationIndicator
        val adjustmentFrame = binding.pickUpAdjustmentRequiredFrame
        indicator.setVisibility(if (adjustmentFrame.getVisibility() == 0 || binding.infoChangedFrame.getVisibility() == 0) 0 else 8)
    }

    private fun bindPickedUp(dto: OrderDto) {
        binding.orderPickUpView.setVisibility(if (dto.status == OrderStatusDto.PICKED_UP) 0 else 8)
    }

    private fun bindReturn(dto: OrderDto) {
        binding.orderReturnView.setVisibility(if (dto.isReturnRequested) 0 else 8)
    }

    private fun bindShared(item: OrderListItem, returning: Boolean) {
        // Managed when selected; returning only for an unselected SUBMITTED order while returning
        // is true; otherwise shared.
        binding.orderTypeText.setText(
                (if (item.selected) R.string.order_list_managed
                else if (!item.selected && returning && item.order.status == OrderStatusDto.SUBMITTED) R.string.order_list_returning
                   else R.string.order_list_shared))
        binding.sharedIndicator.setVisibility(if (!item.selected) 0 else 8)
        // Keeps only the part after the first '#': "A#123" shows "#123", "A#1#2" shows "#1", and a
        // number without '#' clears the text.
        val splits: List<String> = item.order.orderNumber.split("#")
        binding.orderNumberText.setText(if (splits.size > 1) "#" + splits[1] else null)
    }

    private fun bindOriginName(item: OrderListItem) {
        binding.originNameText.setText(item.originLabel)
    }

    /**
     * The shown time prefers the last adjustment's requested pick-up time and falls back to the
     * initial one. The frame is visible only if the constructor flag is on, the order is ASSIGNED,
     * adjustment is allowed and the urgency at boundTime is Urgent.
     */
    private fun bindPickUpAdjustment(dto: OrderDto, boundTime: Date) {
        val lastPickUpAdjustment: OrderPickupAdjustmentDto? = dto.lastPickUpAdjustment
        val requestedPickupAt: Date? = if (lastPickUpAdjustment != null) lastPickUpAdjustment.requestedPickupAt else null
        val time: Date? = (if (requestedPickupAt == null) dto.initialRequestedPickUpAt else requestedPickupAt)
        binding.pickUpAdjustmentRequiredTimeText.setText((if (time != null) dateFormat.format(time) else null))
        val adjustmentFrame = binding.pickUpAdjustmentRequiredFrame
        adjustmentFrame.setVisibility(
                if (showPickUpAdjustment && dto.status == OrderStatusDto.ASSIGNED && dto.isPickUpAdjustmentAllowed
                        && dto.createUrgencyFactory().create(boundTime) is OrderUrgency.Urgent) 0 else 8)
    }

    /**
     * One urgency value drives the badge text, its background tint and the urgency line colour,
     * all evaluated at boundTime.
     */
    private fun bindRemainTime(dto: OrderDto, boundTime: Date) {
        val urgency: OrderUrgency = dto.createUrgencyFactory().create(boundTime)
        binding.remainTimeText.setText(
                getStatusText(containerView.context, dto.status, urgency))
        ViewCompat.setBackgroundTintList(binding.remainTimeText, ContextCompat.getColorStateList(containerView.context, getUrgencyBackgroundRes(urgency)))
        binding.urgencyLine.setBackgroundResource(getUrgencyBackgroundRes(urgency))
    }

    /**
     * Maps the urgency to a theme attribute, then resolves that attribute in the current theme to
     * a resource id used both as a colour state list and as a background.
     */
    private fun getUrgencyBackgroundRes(urgency: OrderUrgency): Int {
        val context = containerView.context
        val toResolve: Int = when (urgency) {
            is OrderUrgency.None -> R.attr.vroongWindowPrimaryBackground
            is OrderUrgency.Normal -> R.attr.vroongSafe
            is OrderUrgency.Warn -> R.attr.vroongWarning
            is OrderUrgency.Urgent -> R.attr.vroongUrgent
            is OrderUrgency.None -> R.attr.vroongControlBackground
        }
        val typedValue = TypedValue()
        context.theme.resolveAttribute(toResolve, typedValue, true)
        return typedValue.resourceId
    }

    /**
     * Clamps whole minutes to -99..99 for display: -150 gives "-99", 150 gives "+99", 42 gives
     * "42". toInt truncates fractions, so 4.7 shows "4". Null remaining minutes yields null.
     */
    private fun formatRemainMinutes(urgency: OrderUrgency, context: Context): String? {
        val remainMinutes: Number? = urgency.remainMinutes
        if (remainMinutes != null) {
            val i: Int = remainMinutes.toInt()
            return if (i < -99) context.getString(R.string.order_list_minute, (-99).toString()) else (if (i > 99) context.getString(R.string.order_list_minute, "+99") else context.getString(R.string.order_list_minute, i.toString()))
        }
        return null
    }

    /**
     * DELIVERED and RETURNED both show the delivered label and CANCELED shows the canceled label.
     * SUBMITTED, ASSIGNED, PICKED_UP and RETURN show the clamped minutes; any other status yields
     * null.
     */
    private fun getStatusText(context: Context, status: OrderStatusDto, urgency: OrderUrgency): String? {
        val orderStatusDto: OrderStatusDto = status
        if (orderStatusDto != OrderStatusDto.DELIVERED) {
            if (orderStatusDto != OrderStatusDto.RETURNED) {
                if (orderStatusDto != OrderStatusDto.CANCELED) {
                    if (orderStatusDto == OrderStatusDto.SUBMITTED || orderStatusDto == OrderStatusDto.ASSIGNED || orderStatusDto == OrderStatusDto.PICKED_UP || orderStatusDto == OrderStatusDto.RETURN) {
                        return formatRemainMinutes(urgency, context)
                    }
                    return null
                } else {
                    return context.getString(R.string.order_list_canceled)
                }
            }
        }
        return context.getString(R.string.order_list_delivered)
    }

    private fun bindAssignedBySystem(dto: OrderDto) {
        binding.assignedBySystemIndicator.setVisibility(if (dto.isEnforcedAssignmentBySystem) 0 else 8)
    }

    /**
     * Empty or missing old and new addresses display as "-". Expired destination info shows the
     * privacy label in place of the customer address.
     */
    private fun bindAddresses(item: OrderListItem, option: OrderListItemOption) {
        val oldAddress: String = item.destinationAddress.let {
            if (it == null || it.length == 0) "-" else it
        }
        val newAddress: String = item.destinationAddressNew.let {
            if (it == null || it.length == 0) "-" else it
        }
        val shortAddress: String? = item.destinationShortAddress
        val destInfoExpired: Boolean = item.order.isDestInfoExpired
        // The customer address is forced in when destination info is still valid, the order is not
        // marked identical-address, the short address is non-empty, and the old or new address is
        // exposed.
        val newCustomerAddress: Boolean = (!destInfoExpired && !item.order.isIdenticalAddress && shortAddress != null && shortAddress.length > 0) && (option.destOldAddressExpose || option.destNewAddressExpose)
        // LinkedHashMap keeps the OLD, NEW, CUSTOMER insertion order; a kind that is not exposed
        // maps to null rather than being absent.
        val addresses: MutableMap<AddressKind, AddressComponent?> = LinkedHashMap()
        addresses[AddressKind.OLD] = if (option.destOldAddressExpose) AddressComponent(AddressKind.OLD, oldAddress) else null
        addresses[AddressKind.NEW] = if (option.destNewAddressExpose) AddressComponent(AddressKind.NEW, newAddress) else null
        addresses[AddressKind.CUSTOMER] = if (option.destCustomerAddressExpose || newCustomerAddress) {
            val address: String = (if (item.order.isDestInfoExpired) getString(R.string.privacy_info_expired) else
                (shortAddress.let {
                    if (it == null || it.length == 0) "-" else it
                }))
            AddressComponent(AddressKind.CUSTOMER, address)
        } else null
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: OrderListItem, option: OrderListItemOption, preferredAddressType: AddressType, returning: Boolean, boundTime: Date, distanceToOrigin: Double?, distanceToDest: Double?, agentStateTracker: AgentStateTracker?) {
        // Stored first so setUpdatedDate can later re-run the time-dependent parts for the same
        // item.
        bound = BoundArgs(item, option, preferredAddressType, boundTime, distanceToOrigin, distanceToDest)
        val dto: OrderDto = item.order
        binding.root.setOnClickListener(DebouncedClickListener {
            listener?.onClick(item)
            true
        })
        // Returns false when there is no listener, leaving the long click unconsumed.
        binding.root.setOnLongClickListener {
            val listener: OrderItemListener? = listener
            if (listener != null) listener.onLongClick(item) else false
        }
        // Every time-dependent helper receives the same boundTime, so the whole row reflects one
        // instant.
        bindNotification(item, boundTime)
        bindPickedUp(dto)
        bindReturn(dto)
        bindOriginName(item)
        bindAssignedBySystem(dto)
        bindAddresses(item, option)
        bindRemainTime(dto, boundTime)
        bindShared(item, returning)
    }

    override fun setCoordinates(orderDistance: Double?, destDistance: Double?) {
    }

    override fun getString(id: Int): String {
        return this.stringResolver.getString(id)
    }

    override fun getFormattedString(id: Int, vararg formatArgs: Any): String {
        return this.stringResolver.getFormattedString(id, *formatArgs)
    }

    /**
     * Refreshes only the time-dependent parts for a new instant. The info-changed frame keeps its
     * visibility from the last bind, and the indicator is recomputed from that frame plus the
     * freshly bound adjustment frame.
     */
    override fun setUpdatedDate(time: Date) {
        val bound = this.bound
        if (bound != null) {
            val item: OrderListItem? = bound.item
            if (item != null) {
                val dto: OrderDto? = item.order
                if (dto != null) {
                    bindPickUpAdjustment(dto, time)
                    val indicator = binding.notificationIndicator
                    val adjustmentFrame = binding.pickUpAdjustmentRequiredFrame
                    indicator.setVisibility(if (adjustmentFrame.getVisibility() == 0 || binding.infoChangedFrame.getVisibility() == 0) 0 else 8)
                    bindRemainTime(dto, time)
                }
            }
        }
    }

    public interface OrderItemListener {
        fun onClick(item: OrderListItem)

        fun onLongClick(item: OrderListItem): Boolean
    }

    /**
     * Pairs an address string with its kind for the map built in bindAddresses.
     */
    private data class AddressComponent(private val addressType: AddressKind, private val address: String)

    private enum class AddressKind {
        CUSTOMER,
        OLD,
        NEW
    }

    companion object ViewHolderFactory {
        fun create(inflater: LayoutInflater, parentView: ViewGroup, showPickUpAdjustment: Boolean, listener: OrderItemListener?): OrderListItemViewHolder {
            // attachToRoot is false because RecyclerView adds the row to its parent itself; here
            // the parent only supplies layout params.
            val itemView: View = inflater.inflate(R.layout.list_item_order_list_improved_disable, parentView, false)
            return OrderListItemViewHolder(itemView, showPickUpAdjustment, listener)
        }
    }
}
