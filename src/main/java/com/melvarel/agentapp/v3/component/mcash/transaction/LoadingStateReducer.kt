/*
 * Marks the main data as loading by setting dataAsync to Loading.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import com.airbnb.mvrx.Loading

object LoadingStateReducer : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(dataAsync = Loading())
    }
}
