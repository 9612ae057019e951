/*
 * A reflective property reference to State.submitDeliveredLocationAsync, whose getter signature
 * returns a Mavericks Async. The companion keeps a single instance that callers can reuse.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class SubmitDeliveredLocationAsyncProperty : PropertyReference1Impl(
    State::class.java,
    "submitDeliveredLocationAsync",
    "getSubmitDeliveredLocationAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * The receiver must be a State, or the cast throws ClassCastException.
     */
    public override operator fun get(receiver: Any?): Any =
        (receiver as State).submitDeliveredLocationAsync

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = SubmitDeliveredLocationAsyncProperty()
    }
}
