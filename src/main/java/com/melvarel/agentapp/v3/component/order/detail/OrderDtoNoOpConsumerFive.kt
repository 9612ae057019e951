/*
 * Takes an OrderDto and ignores it; a call has no effect.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.OrderDto

internal object OrderDtoNoOpConsumerFive : (OrderDto) -> Unit {
    override fun invoke(p1: OrderDto) {}
}
