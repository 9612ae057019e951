/*
 * Exposes State.isAttemptSubmit as a singleton KProperty1 whose get casts the receiver to State,
 * so any other receiver throws ClassCastException.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.edit

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class IsAttemptSubmitProperty: PropertyReference1Impl(State::class.java, "isAttemptSubmit", "isAttemptSubmit()Z", 0) {
    companion object {
        @JvmField
        val INSTANCE: KProperty1<Any?, Any?> = IsAttemptSubmitProperty()
    }

    override fun get(receiver: Any?): Any? { return (receiver as State).isAttemptSubmit }
}
