/*
 * Takes a Long and ignores it; a call has no effect.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object LongNoOpConsumerSix : (Long) -> Unit {
    override fun invoke(p1: Long) {}
}
