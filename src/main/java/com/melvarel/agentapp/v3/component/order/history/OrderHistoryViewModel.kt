/*
 * Turns an order's event log into the rows of an order history screen and keeps them in the view
 * model state. loadOrderEvents fetches the events and passes them, reversed, to buildHistoryItems.
 * That method first checks that the order's current assignee is the signed-in agent, then expands
 * each event into time and info rows through eventToItems. It then carries agents forward and sets
 * the row flags in markAgentSegment, and appends placeholder rows for stages not yet reached. Row
 * ids are handed out in one running sequence, so rows and placeholders never share an id.
 */
package com.melvarel.agentapp.v3.component.order.history

import android.content.Context
import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.melvarel.agentapp.v3.component.order.history.HistoryEntry.Info as InfoItem
import com.melvarel.agentapp.v3.component.order.history.HistoryEntry.Placeholder as PlaceholderItem
import com.melvarel.agentapp.v3.component.order.history.HistoryEntry.Time as TimeItem
import net.fenvinex.android.network.lastmile.common.model.OrderEventDto
import net.fenvinex.android.network.lastmile.common.model.OrderReq
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only initialState is supplied at creation time; the account manager, order API and context come
 * from Dagger through the assisted factory below.
 */
class OrderHistoryViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val accountManager: AccountManager,
    private val orderService: OrderApi,
    private val context: Context
) : BaseViewModel<State>(initialState) {

    /**
     * Exposes the injected account manager.
     */
    fun getAccountManager(): AccountManager {
        return accountManager
    }

    /**
     * Mavericks calls create to build the view model; the instance comes from the fragment's
     * Dagger assisted factory, not from a constructor call here.
     */
    companion object : MvRxViewModelFactory<OrderHistoryViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): OrderHistoryViewModel {
            // The cast throws ClassCastException when fragment() returns anything other than
            // OrderHistoryFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment() as OrderHistoryFragment
            // The state passed in by Mavericks becomes the assisted initialState.
            return fragment.viewModelFactory.create(state)
        }
    }

    /**
     * Pairs the before and after versions of one extra charge whose amount changed.
     */
    private data class ExtraChargeDiff(val before: OrderEventDto.ExtraCharge, val after: OrderEventDto.ExtraCharge)

    /**
     * Orders statuses by progress so buildPlaceholders can tell which later stages are still
     * missing.
     */
    private fun statusRank(orderStatus: OrderStatusDto): Int {
        return when (orderStatus) {
            // EMPTY ranks above every stage, so an order whose last status is EMPTY gets no
            // placeholders.
            OrderStatusDto.EMPTY -> 999
            OrderStatusDto.AWAITING -> 0
            OrderStatusDto.SUBMITTED -> 1
            OrderStatusDto.ASSIGNED -> 2
            OrderStatusDto.PICKED_UP -> 3
            // Canceled and delivered share rank 4 as end states, so neither gets any placeholder.
            OrderStatusDto.CANCELED, OrderStatusDto.DELIVERED -> 4
            // RETURN shares rank 3 with PICKED_UP, so a returning order still gets only the
            // DELIVERED placeholder.
            OrderStatusDto.RETURN -> 3
            OrderStatusDto.RETURNED -> 4
        }
    }

    /**
     * A new SimpleDateFormat is built on each call, with the pattern taken from resources and the
     * device's default locale.
     */
    private fun formatDate(date: Date): String {
        val dateFormat = SimpleDateFormat(context.getString(R.string.order_history_entry_date_format), Locale.getDefault())
        return dateFormat.format(date)
    }

    /**
     * Callers pass only named charges, so the "-" fallback is not reached from eventToItems.
     */
    private fun formatExtraCharge(extraCharge: OrderEventDto.ExtraCharge) = "${(extraCharge.name ?: "-")}, ${formatMoney(extraCharge.amount)}"

    /**
     * Maps each payment method to its localized label; a new enum value would stop this when from
     * compiling.
     */
    private fun formatPayMethod(payMethod: OrderEventDto.PayMethod): String {
        val res = when (payMethod) {
            OrderEventDto.PayMethod.CASH -> R.string.order_history_entry_pay_method_cash
            OrderEventDto.PayMethod.CARD -> R.string.order_history_entry_pay_method_card
            OrderEventDto.PayMethod.CREDIT -> R.string.order_history_entry_pay_method_credit
            OrderEventDto.PayMethod.TRANSFER -> R.string.order_history_entry_pay_method_transfer
            OrderEventDto.PayMethod.PREPAID -> R.string.order_history_entry_pay_method_prepaid
            OrderEventDto.PayMethod.UNKNOWN -> R.string.order_history_entry_pay_method_unknown
        }
        return context.getString(res)
    }

    /**
     * FENVINEX and AGENT have their own labels, and every other user type falls back to the store
     * label.
     */
    private fun formatUserType(userType: OrderEventDto.UserType): String {
        val res = when (userType) {
            OrderEventDto.UserType.FENVINEX -> R.string.order_history_entry_user_fenvinex
            OrderEventDto.UserType.AGENT -> R.string.order_history_entry_pickup_request_user_agent
            else -> R.string.order_history_entry_pickup_request_user_store
        }
        return context.getString(res)
    }

    /**
     * The amount is passed unrounded as the format argument of the money resource.
     */
    private fun formatMoney(money: Double): String {
        return context.getString(R.string.order_history_entry_money_format, money)
    }

    /**
     * Flags the trailing items that belong to the given agent, and the last item of the list.
     */
    private fun markAgentSegment(items: List<HistoryEntry>, agentId: Long) = propagateAgents(items).toMutableList().apply {
        // The agents are first carried forward by propagateAgents, so the agent test below sees
        // the inherited agent of each row.
        if (isNotEmpty()) {
            // idx counts from the end and points to the last row whose agent is not the given one.
            // For example, with rows [X, X, A, A] and agent A, idx is 2, so rows 2 and 3 get last
            // = true.
            val idx = asReversed().indexOfFirst { it.agent?.id != agentId }
            // When idx is -1 (every row matches), 0 (the final row differs) or size - 1, this loop
            // flags nothing.
            if (idx > -1 && idx < size - 1) {
                // Flag the trailing items that belong to the given agent.
                for (i in (size - 1 - idx) + 1 until size) {
                    set(i, when (val otherItem = get(i)) {
                        is TimeItem -> otherItem.copy(last = true)
                        is InfoItem -> otherItem.copy(last = true)
                        else -> throw IllegalStateException("Invalid order history type")
                    })
                }
            }

            // Flag the last item of the list.
            set(size - 1, when (val first = last()) {
                is TimeItem -> first.copy(first = true)
                is InfoItem -> first.copy(first = true)
                else -> throw IllegalStateException("Invalid order history type")
            })
        }
    }

    /**
     * Rows produced for an event only carry an agent when it changed. This pass fills every row
     * with the most recent agent seen so far. For example, rows [SUBMITTED, ASSIGNED(A), Info,
     * SUBMITTED, Info] end up with agents null, A, A, null, null.
     */
    private fun propagateAgents(historyItems: List<HistoryEntry>): List<HistoryEntry> {
        val result = mutableListOf<HistoryEntry>()
        // The agent carried over from earlier rows, updated in list order.
        var lastAgent: OrderEventDto.Agent? = null
        historyItems.forEach { it ->
            it.agent.let { agent ->
                if (agent == null) {
                    // A new submission clears the agent carried over from earlier items.
                    if (it is TimeItem && it.type == OrderProgressStatus.SUBMITTED) {
                        lastAgent = null
                    }
                } else {
                    lastAgent = agent
                }
            }
            // The reset above happens before the copy, so the SUBMITTED row itself is stored with
            // no agent.
            result.add(when (it) {
                is TimeItem -> {
                    when (it.type) {
                        // An ASSIGNED row shows the assigned agent's name as its primary text.
                        OrderProgressStatus.ASSIGNED -> it.copy(primaryText = lastAgent?.name, agent = lastAgent)
                        else -> it.copy(agent = lastAgent)
                    }
                }
                is InfoItem -> it.copy(agent = lastAgent)
                else -> throw IllegalArgumentException("Invalid history type: $it")
            })
        }
        return result
    }

    /**
     * events arrive reversed from the response order, and each row gets an id equal to the number
     * of rows before it, so ids run 0..n-1.
     */
    private fun buildHistoryItems(events: List<OrderEventDto>, agentId: Long, destInfoExpired: Boolean): List<HistoryEntry> {
        // Throws OrderNotAssignedException before any rows are built when the order's latest
        // assignment belongs to another agent; no known assignee lets the build go on.
        val assignedAgentId = findAssignedAgentId(events)
        val entries = mutableListOf<HistoryEntry>()

        if (null != assignedAgentId && agentId != assignedAgentId) {
            throw OrderNotAssignedException()
        }

        // acc.size before each event is the next free id, which keeps ids unique across all
        // events.
        events.fold(entries) { acc, event ->
            acc.addAll(eventToItems(event, acc.size, destInfoExpired))

            acc
        }

        // The flagged rows come first, then the placeholders, whose ids start at entries.size.
        val allItems = mutableListOf<HistoryEntry>()
        allItems.addAll(markAgentSegment(entries, agentId))
        // Placeholders are computed from the unpropagated entries; only their TimeItem types
        // matter there.
        allItems.addAll(buildPlaceholders(entries))
        return allItems
    }

    /**
     * Builds the rows for one event. The ids start at itemStartIndex and rise by one for each row
     * added. The row order is fixed: status or agent change, pickup request or adjustment,
     * redelivery, and then the field changes.
     */
    private fun eventToItems(
        event: OrderEventDto,
        itemStartIndex: Int,
        destInfoExpired: Boolean
    ): List<HistoryEntry> {
        // id is post-incremented for each row, and the two pickup helpers take it through a
        // lambda, so ids are used up only by rows actually added.
        var id = itemStartIndex
        val entries = mutableListOf<HistoryEntry>()
        val statusBefore = event.orderStatusBefore
        val statusAfter = event.orderStatusAfter

        // A status change and an agent change are shown as alternatives: the agent InfoItem below
        // is made only when the status did not change or statusAfter is null.
        if (statusAfter != null && statusBefore != statusAfter) {
            when (statusAfter) {
                OrderStatusDto.AWAITING -> entries.add(TimeItem(id++, event.createdAt, OrderProgressStatus.AWAITING))
                OrderStatusDto.SUBMITTED -> entries.add(TimeItem(id++, event.createdAt, OrderProgressStatus.SUBMITTED))
                OrderStatusDto.ASSIGNED -> entries.add(TimeItem(id++, event.createdAt, OrderProgressStatus.ASSIGNED, agent = event.agentAfter))
                OrderStatusDto.PICKED_UP -> entries.add(TimeItem(id++, event.createdAt, OrderProgressStatus.PICKED_UP))
                OrderStatusDto.DELIVERED -> entries.add(TimeItem(id++, event.createdAt, OrderProgressStatus.DELIVERED))
                // A CANCELED status produces a row only for ORDER_CANCELLED events; other events
                // that end in CANCELED add nothing here.
                OrderStatusDto.CANCELED -> {
                    if (event.type == OrderEventDto.Type.ORDER_CANCELLED) {
                        entries.add(TimeItem(id++, event.createdAt, OrderProgressStatus.CANCELED))
                    }
                }
                OrderStatusDto.RETURN -> entries.add(TimeItem(id++, event.createdAt, OrderProgressStatus.RETURN, primaryText = formatUserType(event.user.type)))
                OrderStatusDto.RETURNED -> entries.add(TimeItem(id++, event.createdAt, OrderProgressStatus.RETURNED))
                else -> {}
            }
        } else {
            // Only a switch from one agent to a different one (by id) gives an InfoItem; a first
            // assignment from null does not.
            val agentBefore = event.agentBefore
            val agentAfter = event.agentAfter
            // For example, agentBefore with id 3 and agentAfter with id 7 gives one agent row with
            // the two names as its diff.
            if (agentAfter != null && agentBefore != null && agentBefore.id != agentAfter.id) {
                entries.add(
                    InfoItem(
                        id++,
                        event.createdAt,
                        context.getString(R.string.order_history_entry_agent),
                        Diff(agentBefore.name, agentAfter.name),
                        agent = agentAfter
                    )
                )
            }
        }

        // At most one of these helpers usually fires for an event. Both can fire for an
        // ORDER_SUBMITTED event whose status after is not SUBMITTED and whose pickup times are
        // both set.
        pickupRequestedItem(event) { id++ }?.let {
            entries.add(it)
        }

        pickupAdjustedItem(event) { id++ }?.let {
            entries.add(it)
        }

        // A redelivery row is added in addition to any status row from the same event.
        if (event.type == OrderEventDto.Type.REDELIVERY_ORDER_CREATED) {
            entries.add(TimeItem(id++, event.createdAt, OrderProgressStatus.REDELIVERY_CREATED))
        }

        // A submission event gives only its status, pickup and redelivery rows; its field values
        // are not listed as changes.
        if (event.type == OrderEventDto.Type.ORDER_SUBMITTED) {
            return entries
        }

        if (event.originAddressBefore != null || event.originAddressAfter != null) {
            entries.add(
                InfoItem(
                    id++, event.createdAt, context.getString(R.string.order_history_entry_origin_address), Diff(
                        event.originAddressBefore?.fullAddress, event.originAddressAfter?.fullAddress
                    )
                )
            )
        }

        // The destination address row carries only its label, with no before/after values.
        if (event.destAddressBefore != null || event.destAddressAfter != null) {
            entries.add(InfoItem(id++, event.createdAt, context.getString(R.string.order_history_entry_dest_address)))
        }

        // A missing side is shown as a distance of 0.0, so adding a distance reads as a change
        // from zero.
        if (event.distanceBefore != null || event.distanceAfter != null) {
            entries.add(
                InfoItem(
                    id++,
                    event.createdAt,
                    context.getString(R.string.order_history_entry_distance),
                    Diff(
                        context.getString(R.string.order_history_entry_distance_format, event.distanceBefore ?: 0.0),
                        context.getString(R.string.order_history_entry_distance_format, event.distanceAfter ?: 0.0)
                    )
                )
            )
        }

        // As with the destination address, the delivery fee row shows only its label.
        if (event.deliveryFeeBefore != null || event.deliveryFeeAfter != null) {
            entries.add(InfoItem(id++, event.createdAt, context.getString(R.string.order_history_entry_delivery_fee)))
        }

        if (event.originNameBefore != null || event.originNameAfter != null) {
            entries.add(
                InfoItem(
                    id++, event.createdAt, context.getString(R.string.order_history_entry_origin_name), Diff(
                        event.originNameBefore, event.originNameAfter
                    )
                )
            )
        }

        if (event.originPhoneBefore != null || event.originPhoneAfter != null) {
            entries.add(
                InfoItem(
                    id++,
                    event.createdAt,
                    context.getString(R.string.order_history_entry_origin_phone),
                    Diff(event.originPhoneBefore, event.originPhoneAfter)
                )
            )
        }

        if (event.destPhoneBefore != null || event.destPhoneAfter != null) {
            entries.add(InfoItem(id++, event.createdAt, context.getString(R.string.order_history_entry_dest_phone)))
        }

        if (event.billingAmountPayMethodBefore != null || event.billingAmountPayMethodAfter != null) {
            entries.add(
                InfoItem(
                    id++,
                    event.createdAt,
                    context.getString(R.string.order_history_entry_billing_amount_pay_method),
                    Diff(
                        event.billingAmountPayMethodBefore?.let { formatPayMethod(it) },
                        event.billingAmountPayMethodAfter?.let { formatPayMethod(it) }
                    )
                )
            )
        }

        // A missing billing amount is formatted as 0.0 money.
        if (event.billingAmountBefore != null || event.billingAmountAfter != null) {
            entries.add(
                InfoItem(
                    id++,
                    event.createdAt,
                    context.getString(R.string.order_history_entry_billing_amount),
                    Diff(
                        formatMoney(event.billingAmountBefore ?: 0.0),
                        formatMoney(event.billingAmountAfter ?: 0.0)
                    )
                )
            )
        }

        // When the destination info has expired, the delivery message row keeps its label but gets
        // a null diff, so the message text is not shown.
        if (event.deliveryMessageBefore != null || event.deliveryMessageAfter != null) {
            entries.add(
                InfoItem(
                    id++,
                    event.createdAt,
                    context.getString(R.string.order_history_entry_delivery_message),
                    if (destInfoExpired) null else Diff(event.deliveryMessageBefore, event.deliveryMessageAfter)
                )
            )
        }

        // The pickup-available time is shown as a single value, not as a before/after pair.
        if (event.pickupAvailableAt != null) {
            entries.add(
                InfoItem(
                    id++,
                    event.createdAt,
                    context.getString(R.string.order_history_entry_pickup_available_at),
                    Single(formatDate(requireNotNull(event.pickupAvailableAt)))
                )
            )
        }

        // Charges are matched by name between before and after. Unnamed charges are dropped, and
        // with duplicate names the later charge replaces the earlier one.
        if (event.extraChargesBefore != null || event.extraChargesAfter != null) {
            // A null list on either side becomes an empty map, so every charge on the other side
            // counts as added or removed.
            val beforeCharges = HashMap<String, OrderEventDto.ExtraCharge>().apply {
                event.extraChargesBefore?.forEach {
                    it.name?.let { name ->
                        put(name, it)
                    }
                }
            }

            val afterCharges = HashMap<String, OrderEventDto.ExtraCharge>().apply {
                event.extraChargesAfter?.forEach {
                    it.name?.let { name ->
                        put(name, it)
                    }
                }
            }

            // Each name falls into at most one of these lists: changed amount, added, or removed.
            val diffCharges = mutableListOf<ExtraChargeDiff>()
            val addedCharges = mutableListOf<OrderEventDto.ExtraCharge>()
            val removedCharges = mutableListOf<OrderEventDto.ExtraCharge>()

            // The union of both sides' names; HashSet iteration order decides the row order within
            // each kind.
            val chargeNames = HashSet<String>().apply {
                addAll(beforeCharges.keys)
                addAll(afterCharges.keys)
            }

            // For example, before {A: 1000, B: 500} and after {A: 1500, C: 300} give C as added, A
            // as 1000 to 1500 updated, and B as removed.
            for (chargeName in chargeNames) {
                val before = beforeCharges[chargeName]

                val after = afterCharges[chargeName]

                // A charge whose amount is the same on both sides produces no row.
                if (before != null && after != null) {
                    if (before.amount != after.amount) {
                        diffCharges.add(ExtraChargeDiff(before, after))
                    }
                } else if (before != null) {
                    removedCharges.add(before)
                } else if (after != null) {
                    addedCharges.add(after)
                }
            }

            // Rows are added as additions, then updates, then deletions, and each row takes the
            // next id in turn.
            entries.addAll(
                addedCharges.map {
                    InfoItem(
                        id++,
                        event.createdAt,
                        context.getString(R.string.order_history_entry_extra_charge_addition),
                        Single(formatExtraCharge(it))
                    )
                }
            )

            entries.addAll(
                diffCharges.map {
                    InfoItem(
                        id++,
                        event.createdAt,
                        context.getString(R.string.order_history_entry_extra_charge_update),
                        Diff(
                            formatExtraCharge(it.before),
                            formatExtraCharge(it.after)
                        )
                    )
                }
            )

            entries.addAll(
                removedCharges.map {
                    InfoItem(
                        id++,
                        event.createdAt,
                        context.getString(R.string.order_history_entry_extra_charge_deletion),
                        Single(formatExtraCharge(it))
                    )
                }
            )
        }

        // Only the new expected delivery time is used; it becomes a time row with the formatted
        // date as primary text.
        event.deliveryExpectedAtAfter?.let {
            entries.add(
                TimeItem(
                    id++,
                    event.createdAt,
                    OrderProgressStatus.DELIVERY_EXPECTED,
                    primaryText = formatDate(it)
                )
            )
        }

        if (event.vroongOrderNumberBefore != null || event.vroongOrderNumberAfter != null) {
            entries.add(
                InfoItem(
                    id++, event.createdAt,
                    (context.getString(R.string.order_history_entry_vroong_order_number)),
                    Diff(event.vroongOrderNumberBefore, event.vroongOrderNumberAfter)
                )
            )
        }

        if (event.applicationOrderNumberBefore != null || event.applicationOrderNumberAfter != null) {
            entries.add(
                InfoItem(
                    id++, event.createdAt,
                    (context.getString(R.string.order_history_entry_application_order_number)),
                    Diff(event.applicationOrderNumberBefore, event.applicationOrderNumberAfter)
                )
            )
        }

        if (event.applicationDeliveryNumberBefore != null || event.applicationDeliveryNumberAfter != null) {
            entries.add(
                InfoItem(
                    id++, event.createdAt,
                    (context.getString(R.string.order_history_entry_application_delivery_number)),
                    Diff(event.applicationDeliveryNumberBefore, event.applicationDeliveryNumberAfter)
                )
            )
        }

        return entries
    }

    /**
     * Makes a pickup-adjusted row only when both the old and the new requested pickup time are
     * present. The event must also not be a move to SUBMITTED or a change to a new agent, since
     * those cases are shown as a pickup request. nextIdFunction is called only when the row is
     * made.
     */
    private fun pickupAdjustedItem(event: OrderEventDto, nextIdFunction: () -> Int): TimeItem? {
        if (event.requestedPickUpAtBefore != null && event.requestedPickUpAtAfter != null) {
            val fromAwaiting = event.orderStatusAfter == OrderStatusDto.SUBMITTED
            // True when a non-null agent after differs in id from the agent before, including a
            // first assignment from null.
            val assignedDiff = event.agentBefore?.id != event.agentAfter?.id && event.agentAfter != null

            // The user type label goes in as primary text and the new pickup time as the secondary
            // value.
            if (!(fromAwaiting || assignedDiff)) {
                return TimeItem(
                    nextIdFunction(),
                    event.createdAt,
                    OrderProgressStatus.PICKUP_ADJUSTED,
                    formatUserType(event.user.type),
                    event.requestedPickUpAtAfter?.let { formatDate(it) }
                )
            }
        }

        return null
    }

    /**
     * Makes a pickup-requested row for a submission or a new assignment that carries a new
     * requested pickup time. It returns null when neither time is set, or when the new time is
     * missing.
     */
    private fun pickupRequestedItem(event: OrderEventDto, nextIdFunction: () -> Int): TimeItem? {
        if (event.requestedPickUpAtBefore == null && event.requestedPickUpAtAfter == null) {
            return null
        }

        // This also counts ORDER_SUBMITTED events whatever their status after, which
        // pickupAdjustedItem does not.
        val fromAwaiting = event.orderStatusAfter == OrderStatusDto.SUBMITTED || event.type == OrderEventDto.Type.ORDER_SUBMITTED
        val assignedDiff = event.agentBefore?.id != event.agentAfter?.id && event.agentAfter != null

        // For example, an ASSIGNED event that switches the agent from id 3 to id 7 and sets a
        // pickup time gives a row; without a new time it gives null.
        if ((fromAwaiting || assignedDiff) && event.requestedPickUpAtAfter != null) {
            return TimeItem(
                nextIdFunction(),
                event.createdAt,
                OrderProgressStatus.PICKUP_REQUESTED,
                formatDate(event.requestedPickUpAtAfter!!)
            )
        }

        return null
    }

    /**
     * Walks the list from its end and stops at the first relevant event. A transition into
     * SUBMITTED means no current assignee, so it returns null. An agent change (by equality of the
     * agent objects) returns the new agent's id.
     */
    private fun findAssignedAgentId(events: List<OrderEventDto>): Long? {
        for (event in events.asReversed()) {
            val orderStatusAfter = event.orderStatusAfter
            if (orderStatusAfter != null) {
                // The SUBMITTED check comes before the agent check, so an event that does both
                // counts as unassigned.
                if (event.orderStatusBefore != orderStatusAfter && orderStatusAfter == OrderStatusDto.SUBMITTED) {
                    return null
                }
            }

            // An unchanged agent is skipped and the walk moves on to the next event.
            if (event.agentAfter != null && event.agentBefore != event.agentAfter) {
                return requireNotNull(event.agentAfter).id
            }
        }

        return null
    }

    /**
     * Builds placeholder rows for the stages after the most recent status reached. The result is
     * in ascending stage order and is empty when there are no entries.
     */
    private fun buildPlaceholders(entries: List<HistoryEntry>): List<PlaceholderItem> {
        // Placeholder ids continue right after the last real row's id.
        var placeholderId = entries.size
        var lastTimeType = OrderStatusDto.SUBMITTED
        // Each entry is mapped to the status in effect at that point. Rows that are not status
        // rows, and AWAITING, PICKUP or DELIVERY_EXPECTED rows, keep the previous status, starting
        // from SUBMITTED.
        val lastTimeTypes = entries.map {
            when (it) {
                is TimeItem -> {
                    when (it.type) {
                        OrderProgressStatus.SUBMITTED -> {
                            OrderStatusDto.SUBMITTED
                        }
                        OrderProgressStatus.ASSIGNED -> {
                            OrderStatusDto.ASSIGNED
                        }
                        OrderProgressStatus.PICKED_UP -> {
                            OrderStatusDto.PICKED_UP
                        }
                        OrderProgressStatus.DELIVERED -> {
                            OrderStatusDto.DELIVERED
                        }
                        OrderProgressStatus.CANCELED -> {
                            OrderStatusDto.CANCELED
                        }
                        OrderProgressStatus.RETURN -> {
                            OrderStatusDto.RETURN
                        }
                        OrderProgressStatus.RETURNED -> {
                            OrderStatusDto.RETURNED
                        }
                        else -> {
                            lastTimeType
                        }
                    }
                }
                else -> lastTimeType
            }.also { status -> lastTimeType = status }
        }
        // Only the status in effect after the last entry decides which placeholders are added.
        val recentStatus = lastTimeTypes.lastOrNull()
        return if (null != recentStatus) {
            mutableListOf<PlaceholderItem>().run {
                // For example, with 5 entries and a latest status of SUBMITTED (rank 1), this adds
                // DELIVERED as 5, DELIVERY_EXPECTED as 6, PICKED_UP as 7 and ASSIGNED as 8.
                if (statusRank(recentStatus) < statusRank(OrderStatusDto.DELIVERED)) {
                    add(PlaceholderItem(placeholderId++, OrderHistoryTab.DELIVERED))
                }

                // The expected-delivery and picked-up placeholders are added together; the first
                // reuses the current id and the second pre-increments it.
                if (statusRank(recentStatus) < statusRank(OrderStatusDto.PICKED_UP)) {
                    // placeholderId was already incremented after DELIVERED, so this id stays
                    // distinct.
                    add(PlaceholderItem(placeholderId, OrderHistoryTab.DELIVERY_EXPECTED))
                    add(PlaceholderItem(++placeholderId, OrderHistoryTab.PICKED_UP))
                }

                if (statusRank(recentStatus) < statusRank(OrderStatusDto.ASSIGNED)) {
                    add(PlaceholderItem(++placeholderId, OrderHistoryTab.ASSIGNED))
                }
                // The list was built from the last stage down; reversing it gives ASSIGNED,
                // PICKED_UP, DELIVERY_EXPECTED, DELIVERED.
                reversed()
            }
        } else listOf()
    }

    /**
     * Starts a fetch unless one is already loading or no order id is set; the result or failure is
     * written to state.data.
     */
    fun loadOrderEvents() {
        withState { state ->
            if (state.data !is Loading && state.orderId != null) {
                // The events are reversed before building, and the current account's agentId is
                // used for the assignment check.
                orderService.findOrderEvents(OrderReq(state.orderId)).execute({ response ->
                    val items = buildHistoryItems(response.events.orEmpty().asReversed(), accountManager.requireAccount().agentId, state.isDestInfoExpired == true)
                    // Holds all rows, then every row that is not an InfoItem (time rows and
                    // placeholders), then only the InfoItems, each in history order.
                    State.Data(
                        items,
                        items.filterNot { item -> item is InfoItem },
                        items.filterIsInstance<InfoItem>()
                    )
                }, { copy(data = it) })
            }
        }
    }

    /**
     * Only the selected tab changes; the loaded data stays as it is.
     */
    fun selectTab(tab: Tab) = setState { copy(selectedTab = tab) }

    /**
     * Dagger generates this factory; the fragment's viewModelFactory used in create is of this
     * type.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(initialState: State): OrderHistoryViewModel
    }

    /**
     * Thrown by buildHistoryItems when the order's latest assignment belongs to another agent.
     */
    class OrderNotAssignedException : Exception("order is not assigned to agent")
}
