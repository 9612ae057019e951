/*
 * Contract for the rendering side. bind subscribes it to a state stream and returns the
 * subscription to dispose, and error goes to ReduxErrorHandler unless overridden.
 */
package net.fenvinex.android.architecture.redux.core

import androidx.lifecycle.LifecycleObserver
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The view side of a redux screen: renders each state of the stream it is bound to, and emits
 * the user's input as events.
 */
interface ReduxStateView<T> : ReduxStore, LifecycleObserver {
    fun bind(emitter: Observable<T>): Disposable

    fun error(x: Throwable, tag: String) {
        ReduxErrorHandler.handle(x, tag)
    }
}
