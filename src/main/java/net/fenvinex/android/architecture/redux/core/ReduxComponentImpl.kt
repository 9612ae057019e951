/*
 * Base component that owns its own event relay, exposes its events as a ReduxStore, and forwards
 * ContextDelegate calls to the given delegate.
 */
package net.fenvinex.android.architecture.redux.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable

/**
 * Broadcasts any event emitted to member. Every relation to ReduxStore contact to
 * the one.
 */
open class `ReduxComponent$Impl`(
        private val contextDelegate: ContextDelegate
): ReduxStore, LifecycleObserver, ContextDelegate by contextDelegate {

    private val eventRelay = ReduxStore.ReduxStoreImpl()

    fun emit(event: ReduxEvent) {
        eventRelay.emit(event)
    }

    override val events: Observable<ReduxEvent>
        get() = eventRelay.events

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    open fun onLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Removing itself on ON_DESTROY stops further callbacks from a destroyed owner.
        if (event == Lifecycle.Event.ON_DESTROY) {
            owner.lifecycle.removeObserver(this)
        }
    }
}
