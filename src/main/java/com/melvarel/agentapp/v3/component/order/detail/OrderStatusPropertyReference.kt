/*
 * Singleton property reference to State.orderStatus; get casts the receiver to State, so other
 * receivers throw ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object OrderStatusPropertyReference : PropertyReference1Impl(State::class.java, "orderStatus", "getOrderStatus()Lnet/fenvinex/android/network/lastmile/common/model/OrderStatusDto;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).orderStatus
    }
}
