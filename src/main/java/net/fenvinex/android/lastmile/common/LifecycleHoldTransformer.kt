/*
 * An Rx transformer that gates each upstream item on one lifecycle event while keeping arrival
 * order.
 */
package net.fenvinex.android.lastmile.common

import androidx.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Holds each item until the lifecycle's latest event is [event], then lets it through in order.
 * The lifecycle observable is expected to replay its latest event (as rxlifecycle's providers do),
 * so an item arriving once the event has been reached passes at once.
 */
class LifecycleHoldTransformer<T : Any>(
    private val lifecycle: Observable<Lifecycle.Event>,
    private val event: Lifecycle.Event
) : ObservableTransformer<T, T> {

    /**
     * concatMap subscribes to the lifecycle once per item, and only after the previous item was
     * released, so with event ON_RESUME, items A then B arriving while paused are both held and
     * come out as A, B at the next ON_RESUME; take(1) ends each wait so the next item can start.
     * An item whose event never comes holds back all later ones.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
        upstream.concatMap { item ->
            lifecycle.filter { it == event }
                .take(1)
                .map { item }
        }
}
