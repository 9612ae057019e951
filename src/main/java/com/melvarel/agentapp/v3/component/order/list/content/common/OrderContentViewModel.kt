/*
 * Base MvRx view model for order lists, where each public update goes through setState to an
 * abstract reducer. The reducer gets the current state and returns the next one, so subclasses
 * decide how async status, data and the active flag change state.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.Async

abstract class OrderContentViewModel<T, S : State<T>>(initialState: S) :
    MvRxViewModel<S>(initialState) {

    protected abstract fun reduceAsync(currentState: S, async: Async<Unit>): S

    protected abstract fun reduceData(currentState: S, data: T?): S

    protected abstract fun reduceActive(currentState: S, active: Boolean): S

    fun updateAsyncState(async: Async<Unit>) {
        setState { reduceAsync(this, async) }
    }

    fun updateData(data: T?) {
        setState { reduceData(this, data) }
    }

    fun setActive(active: Boolean) {
        setState { reduceActive(this, active) }
    }
}
