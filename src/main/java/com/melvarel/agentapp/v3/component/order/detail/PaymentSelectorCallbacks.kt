/*
 * Turns the PaymentType picked in a selector into one of three plain callbacks, so the selector
 * needs no knowledge of what each choice does.
 */
package com.melvarel.agentapp.v3.component.order.detail

/**
 * Routes the payment method picked in the selector to the matching callback.
 */
internal class PaymentSelectorCallbacks(
    private val onCardClicked: () -> Unit,
    private val onCashClicked: () -> Unit,
    private val onPartialPaymentClicked: () -> Unit
) : (PaymentType) -> Unit {
    override fun invoke(type: PaymentType) {
        when (type) {
            PaymentType.CARD -> onCardClicked()
            PaymentType.CASH -> onCashClicked()
            PaymentType.PARTIAL -> onPartialPaymentClicked()
        }
    }
}
