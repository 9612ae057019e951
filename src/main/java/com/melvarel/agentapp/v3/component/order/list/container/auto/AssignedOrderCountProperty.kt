/*
 * Property reference for State.assignedOrderCount; the Integer signature reflects a nullable Int,
 * so get may return null or a boxed count.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object AssignedOrderCountProperty : PropertyReference1Impl(
    State::class,
    "assignedOrderCount",
    "getAssignedOrderCount()Ljava/lang/Integer;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).assignedOrderCount
    }
}
