/*
 * Takes an OrderDto and ignores it; invoking it changes nothing at all.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.OrderDto

internal object OrderDtoNoOpConsumerThree : (OrderDto) -> Unit {
    override fun invoke(p1: OrderDto) {}
}
