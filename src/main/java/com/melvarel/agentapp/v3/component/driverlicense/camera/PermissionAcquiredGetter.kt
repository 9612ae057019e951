/*
 * Exposes State.permissionAcquired as an explicitly typed function from State to nullable Boolean.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

internal object PermissionAcquiredGetter {
    val instance: (State) -> Boolean? = State::permissionAcquired
}
