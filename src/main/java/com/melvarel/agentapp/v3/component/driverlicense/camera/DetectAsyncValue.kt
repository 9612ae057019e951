/*
 * Holds State.detectAsync as an explicitly typed function from State to the detection Async.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

internal object DetectAsyncValue {
    val instance: (State) -> com.airbnb.mvrx.Async<com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseDetectionResult> = State::detectAsync
}
