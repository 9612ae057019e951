/*
 * Screen state for certification: a progress value and the submission result, which starts as
 * Uninitialized.
 */
package com.melvarel.agentapp.v3.component.cert

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(
    val progress: Int = 0,
    val certResultAsync: Async<CertResult> = Uninitialized
) : MvRxState
