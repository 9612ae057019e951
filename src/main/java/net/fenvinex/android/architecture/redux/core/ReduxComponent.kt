/*
 * Defines the store contract. start wires an initial state to an event stream, and state and
 * extras then carry the results out.
 */
package net.fenvinex.android.architecture.redux.core

import io.reactivex.Observable

/**
 * The store of a redux screen, usually its view model: started with the initial state and the
 * merged events of the screen's components, it publishes the states for the state view and the
 * extras for the extra handler.
 */
interface ReduxComponent<S> {

    /**
     * The events are the merged output of the screen's components.
     */
    fun start(initialState: S, events: Observable<ReduxEvent>)

    val state: Observable<S>

    val extras: Observable<ReduxEvent.Extra>
}
