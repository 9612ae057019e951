/*
 * Property reference to State.directDeliveryPickedUp, the second flag written by
 * setDirectDeliveries. get casts its receiver to State and returns the Boolean boxed as Any.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class StateDirectDeliveryPickedUpProperty : PropertyReference1Impl(State::class.java, "directDeliveryPickedUp", "getDirectDeliveryPickedUp()Z", 0) {
    public override fun get(receiver: Any?): Any {
        return (receiver as State).directDeliveryPickedUp
    }

    public companion object {
        public val instance: KProperty1<State, Boolean> = StateDirectDeliveryPickedUpProperty() as KProperty1<State, Boolean>
    }
}
