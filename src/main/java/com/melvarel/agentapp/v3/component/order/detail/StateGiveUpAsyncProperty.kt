/*
 * Holds State's giveUpAsync property as a KProperty1 with a star-projected Async type.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val StateGiveUpAsyncProperty: KProperty1<State, Async<*>> = State::giveUpAsync
