/*
 * Takes a Long and ignores it, so invoking it does nothing.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object LongNoOpConsumerFive : (Long) -> Unit {
    override fun invoke(p1: Long) {}
}
