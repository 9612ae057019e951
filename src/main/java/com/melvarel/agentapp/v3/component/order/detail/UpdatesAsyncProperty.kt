/*
 * Property reference to State.getUpdatesAsync, an Async by its getter signature; get casts its
 * receiver to State.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object UpdatesAsyncProperty : PropertyReference1Impl(State::class.java, "getUpdatesAsync", "getGetUpdatesAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? = ((receiver as State).getUpdatesAsync)
}
