/*
 * MvRx state for the splash screen: the current message, Idle by default, and initialization
 * progress, Uninitialized until started.
 */
package com.melvarel.agentapp.v3.component.splash

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(
    val displayMessage: DisplayMessage = DisplayMessage.Idle,
    val initializationAsync: Async<Unit> = Uninitialized
) : MvRxState
