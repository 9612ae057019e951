/*
 * Exposes State.detectAsync as a function typed from State to the detection Async.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

internal object DetectAsyncGetter {
    val instance: (State) -> com.airbnb.mvrx.Async<com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseDetectionResult> = State::detectAsync
}
