/*
 * Gives map view models shared setters for map status, selected task and location progress. Each
 * setter passes setState a reducer that calls the matching abstract copy extension, which a
 * subclass implements for its own state type.
 */
package com.melvarel.agentapp.v3.component.map

import app.mvrx.base.BaseViewModel
import com.melvarel.agentapp.v3.common.model.LocationProgress

abstract class BaseMapViewModel<S: BaseMapState>(initialState: S) : BaseViewModel<S>(initialState){

    fun updateMapState(mapState: BaseMapState.MapState) { setState { copyMapState(mapState) } }
    fun updateOrderTask(orderTask: OrderTask?) { setState { copySelectedTask(orderTask) } }
    fun updateLocationProgress(locationProgress: LocationProgress?) { setState { copyLocationProgress(locationProgress) } }

    protected abstract fun S.copyMapState(mapState: BaseMapState.MapState): S
    protected abstract fun S.copySelectedTask(task: OrderTask?): S
    protected abstract fun S.copyLocationProgress(progress: LocationProgress?): S

}
