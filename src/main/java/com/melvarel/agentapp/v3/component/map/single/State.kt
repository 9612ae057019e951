/*
 * Stores the immutable state of the single-order map screen. The defaults mean that nothing has
 * loaded yet: both async values are Uninitialized, there is no order and no selected task, and the
 * map is Loading.
 */
package com.melvarel.agentapp.v3.component.map.single

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone
import com.melvarel.agentapp.v3.component.map.BaseMapState
import com.melvarel.agentapp.v3.component.map.OrderTask
import net.fenvinex.android.network.lastmile.common.model.OrderDto

/**
 * Only a successful asyncOrder fills orders. closeFragment becomes true only when the view model's
 * closeFragment runs with no task selected.
 */
data class State(
    val orderId: Long? = null,
    val asyncOrder: Async<OrderDto?> = Uninitialized,
    val agentName: String? = null,
    val accidentFrequencyZoneListAsync: Async<List<AccidentFrequencyZone>> = Uninitialized,
    val closeFragment: Boolean = false,
    override val locationProgress: LocationProgress? = null,
    override val trackingLocationEnabled: Boolean = false,
    override val orders: List<OrderDto>? = null,
    override val selectedTask: OrderTask? = null,
    override val mapState: BaseMapState.MapState = BaseMapState.MapState.Loading
) : BaseMapState
