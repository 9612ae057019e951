/*
 * A singleton property reference wrapping State.pendingMcashAmount, so its getter can travel as a
 * single KProperty1 object.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to State.pendingMcashAmount
internal object PendingMcashAmountProperty : PropertyReference1Impl(
    State::class.java,
    "pendingMcashAmount",
    "getPendingMcashAmount()Ljava/lang/Double;",
    0
) {
    /**
     * The receiver must be a State, or the cast throws ClassCastException. The declared Double is
     * boxed, so the amount may be null.
     */
    override fun get(receiver: Any?): Any? = (receiver as State).pendingMcashAmount
}
