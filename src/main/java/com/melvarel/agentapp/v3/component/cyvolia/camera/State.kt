/*
 * Immutable MvRx screen state: a nullable permission flag, async submit and data loads, and the
 * current data.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(
    val permissionAcquired: Boolean? = null,
    val submitAsync: Async<Unit> = Uninitialized,
    val dataAsync: Async<Data> = Uninitialized,
    val data: Data? = null
) : MvRxState
