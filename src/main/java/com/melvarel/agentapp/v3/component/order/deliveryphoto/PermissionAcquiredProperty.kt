/*
 * A reflective property reference to State.permissionAcquired, whose getter returns a nullable
 * Boolean. One shared instance is kept in the companion object.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class PermissionAcquiredProperty : PropertyReference1Impl(
    State::class.java,
    "permissionAcquired",
    "getPermissionAcquired()Ljava/lang/Boolean;",
    0
) {
    /**
     * A receiver that is not a State makes this throw ClassCastException.
     */
    public override operator fun get(receiver: Any?): Any? =
        (receiver as State).permissionAcquired

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = PermissionAcquiredProperty()
    }
}
