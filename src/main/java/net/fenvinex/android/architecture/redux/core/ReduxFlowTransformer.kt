/*
 * Drives a ReduxFlow from a state stream. The previous state is kept in variables local to each
 * subscription, and concatMap runs the renders one after another.
 */
package net.fenvinex.android.architecture.redux.core

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Runs a ReduxFlow over a state stream: the first state and every state the flow reports as
 * changed are handed to onStateChange, one at a time and in order. Each handled state emits one
 * Unit. An error of the flow goes to onError; when it returns true the error is handled and the
 * stream goes on, otherwise the stream ends with it.
 */
class ReduxFlowTransformer<T>(
    private val flow: ReduxFlow<T>,
    private val onError: (Throwable) -> Boolean
) : ObservableTransformer<T, Unit> {

    override fun apply(upstream: Observable<T>): ObservableSource<Unit> = Observable.defer {
        // Declared inside defer, so each subscriber gets its own previous and first. Shared
        // variables would mix the states of two subscriptions.
        var previous: T? = null
        var first = true
        upstream.concatMap { actual ->
            Observable.defer {
                val prev = previous
                val isFirst = first
                previous = actual
                first = false
                // The cast is reached only after the first state, when previous holds a real
                // state. If a flow reports a change whenever the states differ, states A, A, B
                // render A, skip the second A, and render B.
                if (isFirst || flow.hasStateChanged(prev as T, actual)) {
                    flow.onStateChange(prev, actual).andThen(Observable.just(Unit))
                } else {
                    Observable.empty()
                }
            }.onErrorResumeNext { x: Throwable ->
                if (onError(x)) Observable.empty() else Observable.error(x)
            }
        }
    }
}
