/*
 * Property reference to State.directDeliveryAssigned, the flag set by setDirectDeliveries. get
 * casts the receiver to State and returns the Boolean boxed as Any.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class StateDirectDeliveryAssignedProperty : PropertyReference1Impl(State::class.java, "directDeliveryAssigned", "getDirectDeliveryAssigned()Z", 0) {
    public override fun get(receiver: Any?): Any {
        return (receiver as State).directDeliveryAssigned
    }

    public companion object {
        public val instance: KProperty1<State, Boolean> = StateDirectDeliveryAssignedProperty() as KProperty1<State, Boolean>
    }
}
