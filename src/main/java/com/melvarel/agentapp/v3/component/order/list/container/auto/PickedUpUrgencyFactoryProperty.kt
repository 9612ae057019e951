/*
 * Reflective reference to State.pickedUpUrgencyFactory, a nullable OrderUrgency.Factory per its
 * getter signature; get reads it after casting the receiver to State.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object PickedUpUrgencyFactoryProperty : PropertyReference1Impl(
    State::class,
    "pickedUpUrgencyFactory",
    "getPickedUpUrgencyFactory()Lcom/melvarel/agentapp/v3/common/model/OrderUrgency\$Factory;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).pickedUpUrgencyFactory
    }
}
