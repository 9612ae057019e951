/*
 * A singleton property reference that wraps State.deliveredOrderCount, so its getter can be passed
 * as a single KProperty1 value.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to State.deliveredOrderCount
internal object DeliveredOrderCountProperty : PropertyReference1Impl(
    State::class.java,
    "deliveredOrderCount",
    "getDeliveredOrderCount()Ljava/lang/Integer;",
    0
) {
    /**
     * Casts the receiver to State, so any other receiver throws ClassCastException. The signature
     * declares a boxed Integer, so the count may be null.
     */
    override fun get(receiver: Any?): Any? = (receiver as State).deliveredOrderCount
}
