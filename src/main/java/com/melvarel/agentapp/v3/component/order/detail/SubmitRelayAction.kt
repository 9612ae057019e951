/*
 * Submits a payment relay whose order, amount, relay type and purchase permit were all fixed at
 * construction. In PaymentRelayHandler the amount is the full remainder.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto

internal class SubmitRelayAction(private val handler: PaymentRelayHandler, private val orderId: Long, private val amount: Double, private val relayType: PaymentRelayTypeDto, private val agentPurchasePermit: Boolean) : () -> Unit {
    override fun invoke() {
        handler.fragment.submitPaymentRelay(orderId, amount, relayType, agentPurchasePermit)
    }
}
