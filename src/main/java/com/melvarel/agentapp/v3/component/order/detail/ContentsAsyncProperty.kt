/*
 * Property reference to State.getContentsAsync, an Async by its getter signature; get casts its
 * receiver to State.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object ContentsAsyncProperty : PropertyReference1Impl(State::class.java, "getContentsAsync", "getGetContentsAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? = ((receiver as State).getContentsAsync)
}
