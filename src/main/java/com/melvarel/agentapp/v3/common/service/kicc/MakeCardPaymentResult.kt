/*
 * Pairs an order with whether the deliver step was run for it.
 */
package com.melvarel.agentapp.v3.common.service.kicc

import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class MakeCardPaymentResult(
    val order: OrderDto,
    val withDeliverProcess: Boolean
)
