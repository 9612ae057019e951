/*
 * Holds a KProperty1 reference to State's submitAsync for property-based access.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal object SubmitAsyncProperty {
    val instance: KProperty1<State, Async<Unit>> = State::submitAsync
}
