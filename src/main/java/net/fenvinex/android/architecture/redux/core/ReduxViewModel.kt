/*
 * A ViewModel store that keeps the current state in a BehaviorSubject and sends extras through a
 * PublishSubject. start subscribes once to the mapped actions. Each action is reduced if it is a
 * StateUpdate and then forwarded if it is an Extra, so an action that is both updates the state
 * before its extra goes out.
 */
package net.fenvinex.android.architecture.redux.core

import android.util.Log
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The store of a redux screen kept in a ViewModel: the screen's actions go through [mapActions];
 * state updates are folded into the state by [reduce], extras are passed on to the extra handler.
 */
abstract class ReduxViewModel<S : Any>(private val tag: String, private val debug: Boolean = false) :
    ViewModel(), ReduxComponent<S> {

    private val stateSubject = BehaviorSubject.create<S>()
    private val extraSubject = PublishSubject.create<ReduxEvent.Extra>()
    private val disposables = CompositeDisposable()

    override val state: Observable<S>
        get() = stateSubject.hide()

    override val extras: Observable<ReduxEvent.Extra>
        get() = extraSubject.hide()

    /**
     * The latest state, or null before [start] has run.
     */
    val lastState: S?
        get() = stateSubject.value

    /**
     * Starts folding [events] into the state from [initialState]. A store already holding a state
     * (a view model kept across a configuration change) drops the old event stream and keeps its
     * state.
     */
    override fun start(initialState: S, events: Observable<ReduxEvent>) {
        // Disposes the earlier subscription, so a second start never leaves two event streams
        // feeding the same state.
        disposables.clear()
        if (!stateSubject.hasValue()) {
            stateSubject.onNext(initialState)
        }
        // Never null here, because the subject holds a value from the step above or from an
        // earlier start.
        val getState: () -> S = { stateSubject.value!! }
        disposables.add(
            mapActions(events.ofType(Action::class.java), getState)
                .subscribe({ action ->
                    if (debug) Log.d(tag, "action: $action")
                    if (action is Action.StateUpdate) {
                        // The new state is emitted on whichever thread the mapped actions arrive
                        // on, since no scheduler is applied here.
                        stateSubject.onNext(reduce(getState(), action))
                    }
                    if (action is ReduxEvent.Extra) {
                        extraSubject.onNext(action)
                    }
                }, { ReduxErrorHandler.handle(it, tag) })
        )
    }

    /**
     * By default the state is returned as it is, so a subclass that does not override this ignores
     * every StateUpdate.
     */
    open fun reduce(state: S, action: Action.StateUpdate): S = state

    /**
     * getState returns the latest state each time it is called, so a mapping can read the state
     * when an action arrives rather than when start ran.
     */
    open fun mapActions(actions: Observable<Action>, getState: () -> S): Observable<Action> = actions

    override fun onCleared() {
        // Ends the action subscription, so nothing reaches the reducer after the ViewModel is
        // cleared.
        disposables.clear()
        super.onCleared()
    }
}
