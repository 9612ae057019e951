/*
 * Holds the progress and result of the find-password request, starting Uninitialized.
 */
package com.melvarel.agentapp.v3.component.findpassword

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(
    val findPasswordAsync: Async<Unit> = Uninitialized
) : MvRxState
