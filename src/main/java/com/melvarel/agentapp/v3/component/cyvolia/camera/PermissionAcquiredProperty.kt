/*
 * Holds a KProperty1 reference to State's permissionAcquired for property-based access.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import kotlin.reflect.KProperty1

internal object PermissionAcquiredProperty {
    val instance: KProperty1<State, Boolean?> = State::permissionAcquired
}
