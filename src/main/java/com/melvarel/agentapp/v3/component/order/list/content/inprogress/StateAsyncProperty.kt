/*
 * Property reference to this screen's State.async for code that takes a KProperty1. get casts its
 * receiver to State, so any other receiver fails.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import com.airbnb.mvrx.Async
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class StateAsyncProperty : PropertyReference1Impl(State::class.java, "async", "getAsync()Lcom/airbnb/mvrx/Async;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as State).async
    }

    public companion object {
        public val instance: KProperty1<State, Async<Unit>> = StateAsyncProperty() as KProperty1<State, Async<Unit>>
    }
}
