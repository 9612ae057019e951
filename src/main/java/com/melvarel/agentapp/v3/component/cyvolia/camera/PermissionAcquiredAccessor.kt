/*
 * Exposes State's nullable permissionAcquired flag as a KProperty1 reference.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import kotlin.reflect.KProperty1

internal object PermissionAcquiredAccessor {
    val instance: KProperty1<State, Boolean?> = State::permissionAcquired
}
