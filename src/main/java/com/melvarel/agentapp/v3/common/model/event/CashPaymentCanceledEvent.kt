/*
 * Holds one canceled cash payment for an order, with its amount, origin, partner, managed and
 * sent-by-me flags and sent time.
 */
package com.melvarel.agentapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class CashPaymentCanceledEvent(
    val orderId: Long,
    val originName: String?,
    val monitoringPartnerId: Long?,
    val managed: Boolean,
    val sentByMe: Boolean,
    val sentTime: Long,
    val amount: MoneyDto
)
