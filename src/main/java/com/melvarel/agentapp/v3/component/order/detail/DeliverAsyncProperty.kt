/*
 * A reflective property reference to State.deliverAsync, typed as a Mavericks Async. The companion
 * shares a single instance, and its get throws on a receiver that is not a State.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class DeliverAsyncProperty : PropertyReference1Impl(
    State::class.java,
    "deliverAsync",
    "getDeliverAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    public override operator fun get(receiver: Any?): Any =
        (receiver as State).deliverAsync

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = DeliverAsyncProperty()
    }
}
