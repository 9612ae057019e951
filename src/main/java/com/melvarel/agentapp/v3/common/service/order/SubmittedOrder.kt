/*
 * Wraps an OrderDto with two boolean flags and an optional distance to origin, null by default.
 */
package com.melvarel.agentapp.v3.common.service.order

import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class SubmittedOrder(
    val order: OrderDto,
    val exAssigned: Boolean,
    val managed: Boolean,
    val distanceToOrigin: Double? = null
)
