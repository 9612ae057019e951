/*
 * Holds a property reference to State's mcashAsync, typed as returning Async.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal object McashAsyncProperty {
    val McASH_ASYNC_PROPERTY: KProperty1<State, Async<*>> = State::mcashAsync
}
