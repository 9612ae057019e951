/*
 * Reflective reference to State.submittedSharedUrgencyFactory, a nullable OrderUrgency.Factory
 * according to its getter signature; get casts the receiver to State and returns that factory.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object SubmittedSharedUrgencyFactoryProperty : PropertyReference1Impl(
    State::class,
    "submittedSharedUrgencyFactory",
    "getSubmittedSharedUrgencyFactory()Lcom/melvarel/agentapp/v3/common/model/OrderUrgency\$Factory;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).submittedSharedUrgencyFactory
    }
}
