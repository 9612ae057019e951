/*
 * Takes a Long and an OrderClaimMethod and ignores both, doing nothing.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.v3.common.model.OrderClaimMethod

internal object LongClaimMethodNoOpConsumer : (Long, OrderClaimMethod) -> Unit {
    override fun invoke(p1: Long, p2: OrderClaimMethod) {}
}
