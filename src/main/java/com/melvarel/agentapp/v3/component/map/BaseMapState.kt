/*
 * Defines the state that map screens share: location progress, tracking flag, loaded orders,
 * selected task and map readiness.
 */
package com.melvarel.agentapp.v3.component.map

import com.airbnb.mvrx.MvRxState
import com.melvarel.agentapp.v3.common.model.LocationProgress
import net.fenvinex.android.network.lastmile.common.model.OrderDto

interface BaseMapState : MvRxState {
    val locationProgress: LocationProgress?
    val trackingLocationEnabled: Boolean
    val mapState: MapState
    val orders: List<OrderDto>?
    val selectedTask: OrderTask?

    sealed class MapState {
        object Ready : MapState()
        object Loading : MapState()
        // The failure message may be null.
        data class InitializeFailed(val message: String?) : MapState()
    }
}
