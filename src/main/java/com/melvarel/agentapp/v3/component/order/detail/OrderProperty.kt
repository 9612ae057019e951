/*
 * A reflective property reference to State.order, a nullable OrderDto. One instance is kept in the
 * companion, and its get throws when the receiver is not a State.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class OrderProperty : PropertyReference1Impl(
    State::class.java,
    "order",
    "getOrder()Lnet/fenvinex/android/network/lastmile/common/model/OrderDto;",
    0
) {
    public override operator fun get(receiver: Any?): Any? = (receiver as State).order

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = OrderProperty()
    }
}
