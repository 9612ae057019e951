/*
 * Property reference for State.canceledOrderCount; its Integer signature marks a nullable Int, and
 * get returns that value from a State receiver.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object CanceledOrderCountProperty : PropertyReference1Impl(
    State::class,
    "canceledOrderCount",
    "getCanceledOrderCount()Ljava/lang/Integer;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).canceledOrderCount
    }
}
