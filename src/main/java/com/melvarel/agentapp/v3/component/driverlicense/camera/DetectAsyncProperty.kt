/*
 * Holds a property reference to State.detectAsync, with its type left inferred.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

internal object DetectAsyncProperty {
    val instance = State::detectAsync
}
