/*
 * Singleton property reference to State.makeCashPaymentAsync; get casts the receiver to State, so
 * other receivers throw ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object MakeCashPaymentAsyncPropertyReference : PropertyReference1Impl(State::class.java, "makeCashPaymentAsync", "getMakeCashPaymentAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).makeCashPaymentAsync
    }
}
