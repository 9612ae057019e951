/*
 * Submits a picked amount as a plain payment for the order held by the RelayAmountAction.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal class RelayAmountAdjustAction(private val action: RelayAmountAction) : (Double) -> Unit {
    override fun invoke(amount: Double) {
        action.handler.fragment.submitPaymentAmount(action.orderId, amount)
    }
}
