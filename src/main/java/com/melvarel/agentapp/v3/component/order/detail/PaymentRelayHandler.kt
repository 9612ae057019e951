/*
 * Picks the payment dialog for an order's unpaid balance and wires its buttons to callback objects
 * that reach back into the fragment.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto.PG

internal class PaymentRelayHandler(val fragment: OrderDetailFragment) : (RemainBillingInfo) -> Unit {

    override fun invoke(info: RemainBillingInfo) {

        // Destructuring follows RemainBillingInfo's component order, so reordering its properties
        // could swap these values unnoticed.
        val (orderId, agentPurchasePermit, relayType, totalAmount, remainAmount) = info

        // Nothing left to pay, a partial non-PG amount, or a full relay request.
        when {
            remainAmount <= 0 -> fragment.dialogProvider.showAlreadyPaidDialog(ReloadOrderAction(this))
            // Example: a non-PG relay with total 10000 and remain 4000 lands here to choose an
            // amount. With remain 10000, or with a PG relay, it falls through to the method
            // selector for 10000.
            relayType != PG && remainAmount != totalAmount -> fragment.dialogProvider.showPaymentAmountSelector(totalAmount, remainAmount,
                    AmountAdjustAction(this, orderId),
                    RelayAmountAdjustCallback(this, orderId, relayType, agentPurchasePermit))
            else -> fragment.dialogProvider.showPaymentMethodSelector(relayType, remainAmount,
                    SubmitAmountAction(this, orderId, remainAmount),
                    SubmitRelayAction(this, orderId, remainAmount, relayType, agentPurchasePermit),
                    RelayAmountAction(this, totalAmount, remainAmount, orderId, relayType, agentPurchasePermit))
        }
    }
}
