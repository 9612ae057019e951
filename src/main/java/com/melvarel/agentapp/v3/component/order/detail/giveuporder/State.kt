/*
 * Screen state, where refreshAsync stays Uninitialized until the first plan fetch reports
 * progress.
 */
package com.melvarel.agentapp.v3.component.order.detail.giveuporder

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(
    val refreshAsync: Async<GiveUpOrderFee> = Uninitialized
) : MvRxState
