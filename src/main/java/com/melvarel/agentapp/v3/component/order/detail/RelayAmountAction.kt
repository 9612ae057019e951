/*
 * Opens the amount selector for a split payment and logs a split-payment click for the order. The
 * selector's two callbacks read orderId, relayType and agentPurchasePermit back from this object.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.v3.common.service.OrderDetailAnalyticsEvent.SplitPaymentClickEvent
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto

internal class RelayAmountAction(val handler: PaymentRelayHandler,
                                private val amountA: Double,
                                private val amountB: Double,
                                val orderId: Long,
                                val relayType: PaymentRelayTypeDto,
                                val agentPurchasePermit: Boolean) : () -> Unit {

    override fun invoke() {
        // amountA and amountB go in as the selector's first two arguments. PaymentRelayHandler
        // passes the total, then the remainder.
        handler.fragment.dialogProvider.showPaymentAmountSelector(amountA, amountB,
                RelayAmountAdjustAction(this),
                RelayAmountChangeAction(this))

        // The event is sent as soon as the dialog is requested, whatever the user then picks.
        SplitPaymentClickEvent(orderId).send()
    }
}
