/*
 * A singleton KProperty1 wrapping State.pickedUpUrgencyFactory, the OrderUrgency.Factory getter,
 * so it can be handled as a property reference.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to State.pickedUpUrgencyFactory
internal object PickedUpUrgencyFactoryProperty : PropertyReference1Impl(
    State::class.java,
    "pickedUpUrgencyFactory",
    "getPickedUpUrgencyFactory()Lcom/melvarel/agentapp/v3/common/model/OrderUrgency\$Factory;",
    0
) {
    /**
     * Casts the receiver to State, so any other receiver throws ClassCastException. It returns the
     * stored factory as is.
     */
    override fun get(receiver: Any?): Any? = (receiver as State).pickedUpUrgencyFactory
}
