/*
 * A singleton KProperty1 for State.orderFilteringEnabled, letting this flag's getter be handled as
 * a property reference value.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to State.orderFilteringEnabled
internal object OrderFilteringEnabledProperty : PropertyReference1Impl(
    State::class.java,
    "orderFilteringEnabled",
    "getOrderFilteringEnabled()Z",
    0
) {
    /**
     * Casts the receiver to State, so other receivers throw ClassCastException. The primitive Z
     * signature means the flag arrives boxed but never null.
     */
    override fun get(receiver: Any?): Any? = (receiver as State).orderFilteringEnabled
}
