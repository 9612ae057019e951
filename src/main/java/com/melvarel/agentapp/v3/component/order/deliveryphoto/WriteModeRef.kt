/*
 * A reflective property reference that reads the primitive boolean State.writeMode. One shared
 * instance sits in the companion object.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class WriteModeRef : PropertyReference1Impl(
    State::class.java,
    "writeMode",
    "getWriteMode()Z",
    0
) {
    /**
     * A receiver that is not a State makes the cast throw.
     */
    public override operator fun get(receiver: Any?): Any = (receiver as State).writeMode

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = WriteModeRef()
    }
}
