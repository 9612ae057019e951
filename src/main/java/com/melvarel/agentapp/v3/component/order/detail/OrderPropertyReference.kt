/*
 * Singleton property reference to State.order; get casts the receiver to State, so other receivers
 * throw ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object OrderPropertyReference : PropertyReference1Impl(State::class.java, "order", "getOrder()Lnet/fenvinex/android/network/lastmile/common/model/OrderDto;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).order
    }
}
