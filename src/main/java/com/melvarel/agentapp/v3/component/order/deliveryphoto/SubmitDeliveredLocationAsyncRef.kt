/*
 * A reflective reference to State.submitDeliveredLocationAsync, which is typed as a Mavericks
 * Async by its getter signature. A single instance is shared through the companion object.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class SubmitDeliveredLocationAsyncRef : PropertyReference1Impl(
    State::class.java,
    "submitDeliveredLocationAsync",
    "getSubmitDeliveredLocationAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * The result is never null, and a receiver that is not a State throws.
     */
    public override operator fun get(receiver: Any?): Any =
        (receiver as State).submitDeliveredLocationAsync

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = SubmitDeliveredLocationAsyncRef()
    }
}
