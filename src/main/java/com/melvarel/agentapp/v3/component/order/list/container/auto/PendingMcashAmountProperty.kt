/*
 * Property reference for State.pendingMcashAmount; get casts the receiver to State and returns the
 * nullable amount, boxed as Double when set.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object PendingMcashAmountProperty : PropertyReference1Impl(
    State::class,
    "pendingMcashAmount",
    "getPendingMcashAmount()Ljava/lang/Double;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).pendingMcashAmount
    }
}
