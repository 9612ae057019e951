/*
 * Reference to State.orderFilteringEnabled; the Z signature is a primitive boolean getter, so get
 * returns the flag boxed as Any.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object OrderFilteringEnabledProperty : PropertyReference1Impl(
    State::class,
    "orderFilteringEnabled",
    "getOrderFilteringEnabled()Z"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).orderFilteringEnabled
    }
}
