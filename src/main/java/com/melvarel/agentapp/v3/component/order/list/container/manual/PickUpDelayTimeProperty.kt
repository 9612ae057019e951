/*
 * A singleton KProperty1 for State.pickUpDelayTime, exposing that PickUpDelayTime getter as a
 * property reference value.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to State.pickUpDelayTime
internal object PickUpDelayTimeProperty : PropertyReference1Impl(
    State::class.java,
    "pickUpDelayTime",
    "getPickUpDelayTime()Lcom/melvarel/agentapp/v3/common/model/PickUpDelayTime;",
    0
) {
    /**
     * Casts the receiver to State, so a non-State receiver throws ClassCastException. It returns
     * the PickUpDelayTime object unchanged.
     */
    override fun get(receiver: Any?): Any? = (receiver as State).pickUpDelayTime
}
