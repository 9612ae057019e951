/*
 * Holds a property reference to State.permissionAcquired, with its type left inferred.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

internal object PermissionAcquiredProperty {
    val instance = State::permissionAcquired
}
