/*
 * Takes an OrderDto and ignores it, so invoking it does nothing.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.OrderDto

internal object OrderDtoNoOpConsumerFour : (OrderDto) -> Unit {
    override fun invoke(p1: OrderDto) {}
}
