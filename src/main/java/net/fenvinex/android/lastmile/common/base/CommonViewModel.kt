/*
 * Reduces a GlobalState that wraps a screen-specific sub-state and handles progress-dialog and
 * loading actions for every screen. When given a NetworkMonitor, it also merges connectivity
 * changes into the action stream, so going offline or online turns into loading-state updates.
 */
package net.fenvinex.android.lastmile.common.base

import android.annotation.SuppressLint
import io.reactivex.Observable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.architecture.redux.core.ReduxViewModel

@SuppressLint("StaticFieldLeak")
open class CommonViewModel<T>(tag: String = "CommonViewModel",
        private val commonService: net.fenvinex.android.lastmile.common.common.service.NetworkMonitor? = null,
        debug: Boolean = false) : ReduxViewModel<GlobalState<T>>(tag, debug = false) {
    override fun reduce(state: GlobalState<T>, action: Action.StateUpdate): GlobalState<T> {
        super.reduce(state, action)
        val subState: T = state.subState
        val reducedSubState = reduceSubState(subState, action)
        // A new state is copied only when reduceSubState returns a different instance; with the
        // default reduceSubState the same instance comes back, so the state is not copied.
        val newState = if (subState !== reducedSubState) state.copy(subState = reducedSubState) else state
        return when (action) {
            is UiAction.SetSubmitting -> {
                val dialogState = GlobalState.ProgressDialogState(
                        visible = action.visible,
                        title = action.title,
                        message = action.message,
                        cancelable = action.cancelable)
                newState.copy(progressDialog = dialogState)
            }
            is UiAction.SetLoading -> {
                // A null state, or one equal to the current loadingState, returns newState as is,
                // so no new state object is made for a repeated SetLoading(OFFLINE).
                if (action.state == null || newState.loadingState == action.state) {
                    newState
                } else {
                    newState.copy(loadingState = action.state)
                }
            }
            else -> newState
        }
    }

    /**
     * Subclasses override this to reduce their own sub-state; returning the input unchanged
     * signals "no change" to reduce.
     */
    open fun reduceSubState(state: T, action: Action.StateUpdate): T {
        return state
    }

    override fun mapActions(actions: Observable<Action>, getState: () -> GlobalState<T>): Observable<Action> {
        super.mapActions(actions, getState)
        // With no NetworkMonitor, the actions stream is returned untouched. Otherwise counts are
        // turned into connected flags: observed values 0, 2, 3, 0 become false, true, true, false,
        // and distinctUntilChanged keeps false, true, false.
        return commonService?.let {
            Observable.merge(actions,
                    it
                            .observe()
                            .map(PositiveIntMapper)
                            .distinctUntilChanged()
                            .map(ConnectivityChangeMapper))
                    .flatMap {
                        val just: Observable<Action> = Observable.just(it)
                        // Each ConnectionStateChanged is emitted first and then followed by its
                        // SetLoading action; all other actions pass through alone.
                        if (it is UiAction.ConnectionStateChanged) just
                                .mergeWith(emitConnectivityState(it, getState))
                        else just
                    }
        } ?: actions
    }

    /**
     * Being connected maps to IDLE and being disconnected maps to OFFLINE; the state getter is
     * passed so overrides can use it.
     */
    protected open fun emitConnectivityState(connectionChange: UiAction.ConnectionStateChanged, function: () -> GlobalState<T>): Observable<Action> =
            if (connectionChange.connected) Observable.just<Action>(UiAction.SetLoading(GlobalState.LoadingState.IDLE))
            else Observable.just<Action>(UiAction.SetLoading(GlobalState.LoadingState.OFFLINE))
}
