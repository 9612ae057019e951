/*
 * A reflective property reference to State.submitAsync, which the getter signature types as a
 * Mavericks Async. The companion object keeps one shared instance.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class SubmitAsyncProperty : PropertyReference1Impl(
    State::class.java,
    "submitAsync",
    "getSubmitAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * The getter is non-null, so this always returns an Async.
     */
    public override operator fun get(receiver: Any?): Any = (receiver as State).submitAsync

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = SubmitAsyncProperty()
    }
}
