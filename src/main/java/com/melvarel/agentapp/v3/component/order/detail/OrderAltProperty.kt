/*
 * Property reference to State.order, an OrderDto by its getter signature; get casts its receiver
 * to State.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object OrderAltProperty : PropertyReference1Impl(State::class.java, "order", "getOrder()Lnet/fenvinex/android/network/lastmile/common/model/OrderDto;", 0) {
    override fun get(receiver: Any?): Any? = ((receiver as State).order)
}
