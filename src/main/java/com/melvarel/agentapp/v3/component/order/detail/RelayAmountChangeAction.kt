/*
 * Submits a picked amount as a payment relay, using the order id, relay type and permit read from
 * the RelayAmountAction.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal class RelayAmountChangeAction(private val action: RelayAmountAction) : (Double) -> Unit {
    override fun invoke(amount: Double) {
        action.handler.fragment.submitPaymentRelay(action.orderId, amount, action.relayType, action.agentPurchasePermit)
    }
}
