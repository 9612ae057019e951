/*
 * Immutable camera screen state: permissionAcquired stays null until it is first set, and
 * detectAsync starts as Uninitialized.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseDetectionResult

data class State(
    val permissionAcquired: Boolean? = null,
    val detectAsync: Async<DriverLicenseDetectionResult> = Uninitialized
) : MvRxState
