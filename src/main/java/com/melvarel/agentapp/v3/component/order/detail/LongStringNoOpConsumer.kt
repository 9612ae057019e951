/*
 * Takes a Long and a String and ignores both when invoked.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object LongStringNoOpConsumer : (Long, String) -> Unit {
    override fun invoke(p1: Long, p2: String) {}
}
