/*
 * A reflective property reference to State.writeMode, a primitive boolean as the "Z" signature
 * shows. The companion holds one instance.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class WriteModeProperty : PropertyReference1Impl(
    State::class.java,
    "writeMode",
    "getWriteMode()Z",
    0
) {
    /**
     * The primitive boolean is boxed because the return type is Any.
     */
    public override operator fun get(receiver: Any?): Any = (receiver as State).writeMode

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = WriteModeProperty()
    }
}
