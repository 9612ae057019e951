/*
 * Reducer that copies each Async value of the give-up plan request into State.refreshAsync.
 */
package com.melvarel.agentapp.v3.component.order.detail.giveuporder

import com.airbnb.mvrx.Async

internal object RefreshAsyncReducer : Function2<State, Async<GiveUpOrderFee>, State> {
    override fun invoke(state: State, asyncResult: Async<GiveUpOrderFee>): State {
        return state.copy(
            refreshAsync = asyncResult
        )
    }
}
