/*
 * Holds a KProperty1 reference to State's dataAsync for property-based access.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal object DataAsyncProperty {
    val instance: KProperty1<State, Async<Data>> = State::dataAsync
}
