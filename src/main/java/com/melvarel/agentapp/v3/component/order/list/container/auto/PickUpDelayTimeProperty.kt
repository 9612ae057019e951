/*
 * Reflective reference to State.pickUpDelayTime with its getter signature; get returns the
 * non-null PickUpDelayTime held by a receiver cast to State.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object PickUpDelayTimeProperty : PropertyReference1Impl(
    State::class,
    "pickUpDelayTime",
    "getPickUpDelayTime()Lcom/melvarel/agentapp/v3/common/model/PickUpDelayTime;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).pickUpDelayTime
    }
}
