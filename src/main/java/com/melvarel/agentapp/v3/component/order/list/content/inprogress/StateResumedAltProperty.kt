/*
 * Property reference to State.resumed, which reduceActive sets. get casts the receiver to State
 * and returns the flag boxed as Any.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class StateResumedAltProperty : PropertyReference1Impl(State::class.java, "resumed", "getResumed()Z", 0) {
    public override fun get(receiver: Any?): Any {
        return (receiver as State).resumed
    }

    public companion object {
        public val instance: KProperty1<State, Boolean> = StateResumedAltProperty() as KProperty1<State, Boolean>
    }
}
