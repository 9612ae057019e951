/*
 * Property reference to State.orderId, a boxed Long by its getter signature; get casts to State.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object OrderIdProperty2 : PropertyReference1Impl(State::class.java, "orderId", "getOrderId()Ljava/lang/Long;", 0) {
    override fun get(receiver: Any?): Any? = ((receiver as State).orderId)
}
