/*
 * Reflective reference to State.assignedUrgencyFactory, typed by its getter signature as a
 * nullable OrderUrgency.Factory; get reads it from a receiver cast to State.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object AssignedUrgencyFactoryProperty : PropertyReference1Impl(
    State::class,
    "assignedUrgencyFactory",
    "getAssignedUrgencyFactory()Lcom/melvarel/agentapp/v3/common/model/OrderUrgency\$Factory;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).assignedUrgencyFactory
    }
}
