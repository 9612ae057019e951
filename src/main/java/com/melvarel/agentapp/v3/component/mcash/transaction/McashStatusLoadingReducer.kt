/*
 * Marks the mcash system status as loading by setting mcashStatusAsync to Loading.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import com.airbnb.mvrx.Loading

object McashStatusLoadingReducer : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(mcashStatusAsync = Loading())
    }
}
