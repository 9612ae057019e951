/*
 * Gets an order ready for a card payment and builds the KICC payment request. If an order is
 * already paid but has not been through the deliver step, it is delivered first, and the result
 * records that. The request is assembled from the caller's order values plus payment info fetched
 * per order.
 */
package com.melvarel.agentapp.v3.common.service.kicc

import com.courier.order.domain.status.ext.isDeliverProcessed
import com.melvarel.agentapp.v3.common.service.McashApi
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.melvarel.agentapp.v3.component.order.detail.KiccMakePaymentRequest
import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.OrderReq

fun fetchOrderDetail(orderApi: OrderApi, orderId: Long): Single<MakeCardPaymentResult> {
  return orderApi.fetchOrderWithDeliverFlag(orderId)
}

fun fetchKiccPaymentRequest(mcashApi: McashApi, orderId: Long, orderNumber: String, billingAmount: Double,
                            destPhoneNumber: String): Single<KiccMakePaymentRequest> {
  return mcashApi.buildKiccPaymentRequest(orderId, orderNumber, billingAmount, destPhoneNumber)
}

/**
 * A null order in the response makes requireNotNull throw inside flatMap, so the returned Single
 * errors instead of emitting.
 */
private fun OrderApi.fetchOrderWithDeliverFlag(orderId: Long): Single<MakeCardPaymentResult> = getOrderDetail(OrderReq(orderId)).flatMap { orderRes ->
  val order = requireNotNull(orderRes.order)
  // A paid order that hasn't gone through the deliver step yet is delivered first
  if (order.paymentFinished == true && !order.isDeliverProcessed()) {
    // The flag is true only on this branch, and the result carries the order returned by
    // deliverOrder, not the one fetched first.
    deliverOrder(OrderReq(orderId)).map { MakeCardPaymentResult(requireNotNull(it.order), true) }
  } else {
    Single.just(MakeCardPaymentResult(order, false))
  }
}

private fun McashApi.buildKiccPaymentRequest(orderId: Long, orderNumber: String, billingAmount: Double, destPhoneNumber: String): Single<KiccMakePaymentRequest> =
    getKiccPayInfo(OrderReq(orderId)).map {
      KiccMakePaymentRequest(orderId, orderNumber, billingAmount, destPhoneNumber,
          it.agentCd!!, it.areaNumber!!, it.coprNumber!!, it.phoneNumber!!, it.tid!!)
    }
