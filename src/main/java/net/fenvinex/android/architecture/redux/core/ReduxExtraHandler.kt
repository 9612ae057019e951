/*
 * Contract for the handler of one-off effects. bind subscribes it to an extras stream,
 * onExtraEvent handles each extra, and error sends stream failures to ReduxErrorHandler unless
 * overridden.
 */
package net.fenvinex.android.architecture.redux.core

import androidx.lifecycle.LifecycleObserver
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Carries out the extras (one-off effects) of a redux screen.
 */
interface ReduxExtraHandler : ReduxStore, LifecycleObserver {

    fun bind(source: Observable<ReduxEvent.Extra>): Disposable

    fun onExtraEvent(event: ReduxEvent.Extra)

    fun error(x: Throwable, tag: String) {
        ReduxErrorHandler.handle(x, tag)
    }
}
