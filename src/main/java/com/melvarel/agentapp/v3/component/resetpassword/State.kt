/*
 * Holds the password-reset screen's MvRx state: one Async status per request, Uninitialized until
 * that request starts.
 */
package com.melvarel.agentapp.v3.component.resetpassword

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(
    val sendAuthNumberAsync: Async<Unit> = Uninitialized,
    val resetPasswordAsync: Async<Unit> = Uninitialized
): MvRxState
