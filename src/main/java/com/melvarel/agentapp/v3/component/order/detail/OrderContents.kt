/*
 * Pairs an order with its list of updates; toString prints the label Contents rather than the
 * class name.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class OrderContents(
    val order: OrderDto,
    val updates: List<OrderUpdate>
) {
    override fun toString(): String = "Contents(order=$order, updates=$updates)"
}
