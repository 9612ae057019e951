/*
 * Extension functions let callers reach OrderApi with plain ids and amounts and get back an order,
 * a total, a list of updates or bare completion, while two State reducers merge incoming results.
 * Most wrappers build a request DTO, call the matching endpoint and unwrap the response. Every
 * money value sent is tagged KRW. The reducers return the receiver untouched when an incoming
 * order is stale or a reason is already set.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.v3.common.model.MergedOrderField
import com.melvarel.agentapp.v3.common.service.OrderApi
import io.reactivex.Completable
import io.reactivex.Single
import net.fenvinex.android.network.lastmile.agent.model.ConfirmOrderUpdatesReq
import net.fenvinex.android.network.lastmile.agent.model.GetOrderPayHistoryReq
import net.fenvinex.android.network.lastmile.agent.model.GiveUpMyOrderReq
import net.fenvinex.android.network.lastmile.agent.model.PickupOrderReq
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentReq
import net.fenvinex.android.network.lastmile.common.model.CurrencyDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderReq
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto
import net.fenvinex.android.network.lastmile.common.model.PaymentStatusDto
import net.fenvinex.android.network.lastmile.common.model.PaymentTransactionInfoDto

/**
 * Only the order inside the response is kept, and errors from the underlying Single pass through
 * unchanged.
 */
public fun OrderApi.claimOrder(orderId: Long): Single<OrderDto> {
    return this.claimOrder(OrderReq(orderId)).map { resp -> resp.order }
}

public fun OrderApi.giveUpMyOrder(orderId: Long, cancelFee: Double): Single<OrderDto> {
    // cancelFee is sent as given, with no range check, so zero or negative values reach the
    // server.
    val req = GiveUpMyOrderReq(orderId, MoneyDto(cancelFee, CurrencyDto.KRW))
    return this.giveUpMyOrder(req).map { resp -> resp.order }
}

public fun OrderApi.pickupOrder(orderId: Long, requestRetryCount: Int): Single<OrderDto> {
    val request = PickupOrderReq(orderId, requestRetryCount)
    return this.pickupOrder(request).map { resp -> resp.order }
}

public fun OrderApi.deliverOrder(orderId: Long): Single<OrderDto> {
    return this.deliverOrder(OrderReq(orderId)).map { resp -> resp.order }
}

public fun OrderApi.confirmOrderUpdates(orderId: Long, orderUpdateId: Long): Completable {
    val request = ConfirmOrderUpdatesReq(orderId, orderUpdateId)
    // ignoreElement drops the response body, so callers only see success or error.
    return this.confirmOrderUpdates(request).ignoreElement()
}

public fun OrderApi.getOrderDetail(orderId: Long): Single<OrderDto> {
    return this.getOrderDetail(OrderReq(orderId)).map { resp -> resp.order }
}

public fun OrderApi.getPaidAmount(orderId: Long): Single<Double> {
    // Passes 0 and Integer.MAX_VALUE as the two numeric request arguments along with the order id.
    val request = GetOrderPayHistoryReq(orderId, 0, Integer.MAX_VALUE)
    // Only APPROVED entries are summed, and an empty or all-unapproved history gives 0.0. For
    // example, approved 5000 and 3000 plus a pending 2000 total 8000.0.
    return this.getOrderPayHistory(request)
            .map { resp ->
                return@map resp.history
                        .filter { item -> item.paymentStatus === PaymentStatusDto.APPROVED }
                        .sumOf { item -> item.value.amount }

            }
}

public fun OrderApi.submitCashPayment(
    orderId: Long,
    amount: Double,
    relayType: PaymentRelayTypeDto,
): Completable {
    val cash = MoneyDto(amount, CurrencyDto.KRW)
    // relayType goes into the cash payment info unchanged, next to the KRW amount.
    val payInfo = PaymentTransactionInfoDto.createCash(cash, relayType)
    val request = SubmitPaymentReq(orderId, payInfo)
    return this.submitPayment(request).ignoreElement()
}

public fun OrderApi.findConfirmRequiredOrders(orderId: Long): Single<List<OrderUpdate>> {
    // Each raw update becomes an OrderUpdate with its field converted by MergedOrderField.from
    // before deduplication.
    return this.findConfirmRequiredOrderUpdates(OrderReq(orderId))
            .map { resp ->
                return@map resp.updates.map { update ->
                    OrderUpdate(update.id, MergedOrderField.Companion.from(update.field), update.updatedAt)
                }
            }
            .map { updates ->
                // Following code (using Map) does below.
                // 1. Group by updatedAt and field
                // 2. Choose latest updates if there are duplicates
                // 3. Sort in id descending order

                val map = HashMap<UpdatedFieldKey, OrderUpdate>()
                for (update in updates) {
                    // The key is the timestamp in milliseconds plus the field, so only updates
                    // matching on both collide.
                    val key = UpdatedFieldKey(update.updatedAt.time, update.field)
                    val current = map[key]
                    // For each key the higher id is kept: with ids 7 and 9 colliding, 9 wins
                    // whatever the arrival order, and equal ids keep the first seen.
                    if (current != null && current.id >= update.id) continue
                    map[key] = update
                }
                // Empty input gives an empty list.
                return@map map.values.sortedByDescending { it.id }
            }
}

private fun OrderDto.compareUpdatedAt(other: OrderDto): Boolean {
    // Equal timestamps count as not older, so they return true.
    return !updatedAt.before(other.updatedAt)
}

internal fun State.applyOrderUpdate(order: OrderDto): State {
    val current = this.order
    // An incoming order replaces the held one unless it is strictly older. With no held order, any
    // order is accepted.
    if (current != null && !order.compareUpdatedAt(current)) return this
    return copy(order = order)
}

internal fun State.applyTerminateReason(reason: TerminateReason): State {
    // The first reason wins. Later calls return this same State, so they never overwrite it.
    if (this.terminateReason != null) return this // remain previous state intact
    return copy(terminateReason = reason)
}
