/*
 * Reflective reference to State.submittedManagedUrgencyFactory, typed as a nullable
 * OrderUrgency.Factory by its getter signature; get casts the receiver to State and returns that
 * factory.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object SubmittedManagedUrgencyFactoryProperty : PropertyReference1Impl(
    State::class,
    "submittedManagedUrgencyFactory",
    "getSubmittedManagedUrgencyFactory()Lcom/melvarel/agentapp/v3/common/model/OrderUrgency\$Factory;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).submittedManagedUrgencyFactory
    }
}
