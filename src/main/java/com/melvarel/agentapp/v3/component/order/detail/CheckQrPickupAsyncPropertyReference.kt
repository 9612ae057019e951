/*
 * Singleton property reference to State.checkQrPickupAsync; get casts the receiver to State, so
 * any other receiver throws ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object CheckQrPickupAsyncPropertyReference : PropertyReference1Impl(State::class.java, "checkQrPickupAsync", "getCheckQrPickupAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).checkQrPickupAsync
    }
}
