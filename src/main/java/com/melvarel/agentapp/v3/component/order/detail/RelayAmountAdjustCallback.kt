/*
 * Submits an amount picked in the selector as a payment relay. The order id, relay type and
 * purchase permit it sends were fixed when PaymentRelayHandler built it.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto

internal class RelayAmountAdjustCallback(private val handler: PaymentRelayHandler, private val orderId: Long, private val relayType: PaymentRelayTypeDto, private val agentPurchasePermit: Boolean) : (Double) -> Unit {
    override fun invoke(amount: Double) {
        handler.fragment.submitPaymentRelay(orderId, amount, relayType, agentPurchasePermit)
    }
}
