/*
 * Forwards an amount picked in the amount selector to the fragment's submitPaymentAmount for an
 * order id fixed at construction.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal class AmountAdjustAction(private val handler: PaymentRelayHandler, private val orderId: Long) : (Double) -> Unit {
    override fun invoke(amount: Double) {
        handler.fragment.submitPaymentAmount(orderId, amount)
    }
}
