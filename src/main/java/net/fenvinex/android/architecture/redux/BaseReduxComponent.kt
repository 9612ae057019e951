/*
 * Adds dispatch to `ReduxComponent$Impl`, so a lifecycle-bound component has one call that pushes
 * an action into its event stream.
 */
package net.fenvinex.android.architecture.redux

import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.`ReduxComponent$Impl`

/**
 * A lifecycle-bound part of a redux screen that feeds actions into the screen's event stream.
 * Register it as a lifecycle observer and merge its events into the store's input.
 */
open class BaseReduxComponent(contextDelegate: ContextDelegate) : `ReduxComponent$Impl`(contextDelegate) {

    /**
     * Does the same as emit, but only accepts an Action.
     */
    fun dispatch(action: Action) {
        emit(action)
    }
}
