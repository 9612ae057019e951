/*
 * Reference object for State.deliveredOrderCount; get casts the receiver to State and returns the
 * nullable count, boxed as Integer when present.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object DeliveredOrderCountProperty : PropertyReference1Impl(
    State::class,
    "deliveredOrderCount",
    "getDeliveredOrderCount()Ljava/lang/Integer;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).deliveredOrderCount
    }
}
