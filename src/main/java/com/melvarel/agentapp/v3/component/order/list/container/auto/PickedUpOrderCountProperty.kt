/*
 * Property reference for State.pickedUpOrderCount; its Integer signature marks a nullable Int,
 * which get returns from a receiver cast to State.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object PickedUpOrderCountProperty : PropertyReference1Impl(
    State::class,
    "pickedUpOrderCount",
    "getPickedUpOrderCount()Ljava/lang/Integer;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).pickedUpOrderCount
    }
}
