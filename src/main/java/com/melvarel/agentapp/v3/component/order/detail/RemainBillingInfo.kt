/*
 * Immutable billing snapshot of an order: its id, purchase permit flag, relay type, total amount
 * and remaining amount.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto

data class RemainBillingInfo(
    val orderId: Long,
    val agentPurchasePermit: Boolean,
    val relayType: PaymentRelayTypeDto,
    val totalAmount: Double,
    val remainAmount: Double,
)
