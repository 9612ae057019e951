package com.melvarel.agentapp.v3.component.map

import app.mvrx.base.BaseViewModel
import com.melvarel.agentapp.v3.common.model.LocationProgress

/**
 * Each update runs its reducer inside setState, so subclasses return a state of their own type. A
 * null order task or location progress is handed to the reducer as is.
 */
abstract class BaseMapViewModel<S: BaseMapState>(initialState: S) : BaseViewModel<S>(initialState){

    fun updateMapState(mapState: BaseMapState.MapState) { setState { reduceMapState(this, mapState) } }
    fun updateOrderTask(orderTask: OrderTask?) { setState { reduceOrderTask(this, orderTask) } }
    fun updateLocationProgress(locationProgress: LocationProgress?) { setState { reduceLocationProgress(this, locationProgress) } }

    protected abstract fun reduceMapState(state: S, mapState: BaseMapState.MapState): S
    protected abstract fun reduceOrderTask(state: S, orderTask: OrderTask?): S
    protected abstract fun reduceLocationProgress(state: S, locationProgress: LocationProgress?): S

}
