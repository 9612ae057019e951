/*
 * Takes an OrderDto and its delivered-photo Async state and ignores both.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.airbnb.mvrx.Async
import net.fenvinex.android.network.lastmile.common.model.OrderDto

internal object OrderDtoAsyncNoOpConsumer : (OrderDto, Async<DeliveredPhoto>) -> Unit {
    override fun invoke(p1: OrderDto, p2: Async<DeliveredPhoto>) {}
}
