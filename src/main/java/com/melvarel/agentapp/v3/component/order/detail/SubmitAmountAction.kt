/*
 * Takes no argument, so it always submits the order id and amount captured at construction.
 * PaymentRelayHandler captures the full remainder.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal class SubmitAmountAction(private val handler: PaymentRelayHandler, private val orderId: Long, private val amount: Double) : () -> Unit {
    override fun invoke() {
        handler.fragment.submitPaymentAmount(orderId, amount)
    }
}
