/*
 * Property reference for State.submittedSharedOrderCount; its Integer signature marks a nullable
 * Int, and get returns that count from a receiver cast to State.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object SubmittedSharedOrderCountProperty : PropertyReference1Impl(
    State::class,
    "submittedSharedOrderCount",
    "getSubmittedSharedOrderCount()Ljava/lang/Integer;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).submittedSharedOrderCount
    }
}
