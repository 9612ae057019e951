/*
 * A property reference object that reads State.submitAsync, a Mavericks Async value, through
 * reflection. One instance is shared through the companion.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class SubmitAsyncRef : PropertyReference1Impl(
    State::class.java,
    "submitAsync",
    "getSubmitAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * A receiver that is not a State makes the cast throw.
     */
    public override operator fun get(receiver: Any?): Any = (receiver as State).submitAsync

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = SubmitAsyncRef()
    }
}
