package com.melvarel.agentapp.v3.component.map

import com.airbnb.mvrx.MvRxState

interface BaseMapState : MvRxState {

    /**
     * Map setup status. InitializeFailed may carry a null message.
     */
    sealed class MapState {
        object Ready : MapState()
        object Loading : MapState()
        data class InitializeFailed(val message: String?) : MapState()
    }
}
