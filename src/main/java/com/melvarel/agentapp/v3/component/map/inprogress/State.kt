/*
 * Immutable MvRx state for the in-progress order map, combining the shared BaseMapState fields
 * with the agent name, a task-change flag and the accident-zone request.
 */
package com.melvarel.agentapp.v3.component.map.inprogress

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone
import com.melvarel.agentapp.v3.component.map.BaseMapState
import com.melvarel.agentapp.v3.component.map.OrderTask
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class State(
    val agentName: String? = null,
    val isTaskChanged: Boolean = false,
    val accidentFrequencyZoneListAsync: Async<List<AccidentFrequencyZone>> = Uninitialized,
    override val locationProgress: LocationProgress? = null,
    override val trackingLocationEnabled: Boolean = false,
    override val orders: List<OrderDto>? = null,
    override val selectedTask: OrderTask? = null,
    override val mapState: BaseMapState.MapState = BaseMapState.MapState.Loading
) : BaseMapState
