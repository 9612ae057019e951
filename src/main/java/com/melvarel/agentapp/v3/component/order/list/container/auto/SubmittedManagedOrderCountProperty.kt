/*
 * Property reference for State.submittedManagedOrderCount; the Integer signature means get returns
 * a nullable count, boxed when present, from a State receiver.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object SubmittedManagedOrderCountProperty : PropertyReference1Impl(
    State::class,
    "submittedManagedOrderCount",
    "getSubmittedManagedOrderCount()Ljava/lang/Integer;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).submittedManagedOrderCount
    }
}
