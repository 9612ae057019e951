/*
 * Carries a changed order with its nullable previous status and agent id, plus a sent-by-me flag.
 */
package com.melvarel.agentapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

data class OrderStatusChangedEvent(
    val order: OrderDto,
    val prevOrderStatus: OrderStatusDto?,
    val prevAgentId: Long?,
    val sentByMe: Boolean
)
