/*
 * Property reference to State.getOrderAsync, an Async by its getter signature; get casts the
 * receiver to State.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object OrderAsyncProperty : PropertyReference1Impl(State::class.java, "getOrderAsync", "getGetOrderAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? = ((receiver as State).getOrderAsync)
}
