/*
 * Takes a Long and a Boolean and ignores both when invoked.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object LongBooleanNoOpConsumer : (Long, Boolean) -> Unit {
    override fun invoke(p1: Long, p2: Boolean) {}
}
