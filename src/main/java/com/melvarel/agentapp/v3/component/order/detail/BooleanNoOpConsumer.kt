/*
 * Takes a Boolean and ignores it, so invoking it has no effect.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object BooleanNoOpConsumer : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
