/*
 * Keeps a file-private reflective reference to State's loadMoreAsync request state.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

private val PROPERTY: KProperty1<State, Async<*>> = State::loadMoreAsync
