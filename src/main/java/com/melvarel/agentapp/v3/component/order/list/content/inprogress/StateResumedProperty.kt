/*
 * Property reference to State.resumed, which is false by default. It reads the flag exactly as
 * StateResumedAltProperty does, after casting the receiver to State.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class StateResumedProperty : PropertyReference1Impl(State::class.java, "resumed", "getResumed()Z", 0) {
    public override fun get(receiver: Any?): Any {
        return (receiver as State).resumed
    }

    public companion object {
        public val instance: KProperty1<State, Boolean> = StateResumedProperty() as KProperty1<State, Boolean>
    }
}
