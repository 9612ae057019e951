/*
 * Holds each upstream item until source emits a value the predicate accepts, then passes the item
 * on. All three overloads route items through concatMap on a Flowable, so each item opens its own
 * subscription to source and the next item waits until the previous one is released.
 */
package net.fenvinex.android.architecture.redux.buffer

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import org.reactivestreams.Publisher

/**
 * Delays each upstream item until [source] emits a value that matches [predicate].
 */
class PredicateTransformer<T, E> private constructor(private val source: Observable<E>,
                                                     private val predicate: (E) -> Boolean) : ObservableTransformer<T, T>,
                                                                                              FlowableTransformer<T, T>,
                                                                                              MaybeTransformer<T, T> {

    override fun apply(upstream: Flowable<T>): Publisher<T> {
        // If source completes with no accepted value, take(1) ends empty, that item is skipped and
        // the next one starts waiting.
        return upstream.concatMap { event ->
            source.filter(predicate)
                    .take(1)
                    .map { event }
                    .toFlowable(BackpressureStrategy.LATEST)
        }
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        // firstElement keeps the Maybe contract: an empty upstream stays empty, and a value passes
        // only after an accepted signal.
        return upstream.toFlowable().concatMap { event ->
            source.filter(predicate)
                    .take(1)
                    .map { event }
                    .toFlowable(BackpressureStrategy.LATEST)
        }.firstElement()
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // BUFFER queues Observable items without loss while earlier ones still wait on source.
        return upstream.toFlowable(BackpressureStrategy.BUFFER).concatMap { event ->
            source.filter(predicate)
                    .take(1)
                    .map { event }
                    .toFlowable(BackpressureStrategy.LATEST)
        }.toObservable()
    }

    @SuppressWarnings("CheckReturnValue")
    companion object {

        @JvmStatic
        fun <T, E> create(source: Observable<E>,
                          predicate: (E) -> Boolean): PredicateTransformer<T, E> {

            return PredicateTransformer(source, predicate)
        }
    }
}
