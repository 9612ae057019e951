/*
 * Each of the three apply overloads, for Flowable, Maybe and Observable, builds the same pipeline
 * inside defer, with mutable state of its own for each subscription. Upstream items go through a
 * filter that either passes them or records them as the held item. Meanwhile the gate stream
 * stores each value in latest and re-emits the held item on every accepted value. The two streams
 * are merged, and identity deduplication drops repeats. Upstream completion ends the gate stream
 * either at once or right after the held item goes out.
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
import io.reactivex.subjects.PublishSubject
import org.reactivestreams.Publisher

/**
 * Lets upstream items through while [predicate] accepts the latest value of [source];
 * otherwise holds back the most recent item and emits it once [source] yields an accepted value.
 */
internal class PredicateBuffer<T, E> private constructor(
    private val source: Observable<E>,
    private val predicate: (E) -> Boolean
) : ObservableTransformer<T, T>, FlowableTransformer<T, T>, MaybeTransformer<T, T> {

    companion object {

        @JvmStatic
        fun <T, E> create(source: Observable<E>, predicate: (E) -> Boolean): PredicateBuffer<T, E> {
            return PredicateBuffer(source, predicate)
        }

    }

    /**
     * Each wrapper has its own identity, so the identity check tells a re-released held item from
     * a new item with an equal value; it also lets a null T travel, since RxJava 2 rejects null
     * items.
     */
    private class Wrapper<T>(val value: T)

    override fun apply(upstream: Flowable<T>): Publisher<T> = Flowable.defer {
        /**
         * latest stays null until source emits, so every upstream item is held until then.
         */
        var latest: E? = null
        var pending: Wrapper<T>? = null
        var completed = false
        val emptyCompletion = PublishSubject.create<Unit>()

        val passed = upstream.filter { value ->
            val match = latest?.let(predicate) ?: false
            // Only the newest rejected item is kept: with a rejecting gate, A then B leaves B
            // pending and A is dropped, while an accepted item clears pending.
            pending = if (match) null else Wrapper(value)
            match

        }.map { Wrapper(it) }.doOnComplete {
            // With nothing held, emptyCompletion ends released at once; otherwise released stays
            // alive to deliver the held item.
            if (pending == null) {
                emptyCompletion.onNext(Unit)
            }
            completed = true
        }

        val released = source.toFlowable(BackpressureStrategy.LATEST).doOnNext { latest = it }.filter(predicate).flatMap {
            pending?.let { Flowable.just(it) } ?: Flowable.empty()
        }.takeUntil {
            // takeUntil with a predicate still emits the item that tripped it, so after upstream
            // completes, the held item goes out on the next accepted source value and released
            // then ends.
            completed
        }.takeUntil(emptyCompletion.toFlowable(BackpressureStrategy.LATEST))

        // Identity comparison keeps the same held-back item from being emitted twice
        Flowable.merge(passed, released).distinctUntilChanged { a, b -> a === b }.map { it.value }
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> = Maybe.defer {
        var latest: E? = null
        var pending: Wrapper<T>? = null
        var completed = false
        val emptyCompletion = PublishSubject.create<Unit>()

        val passed = upstream.toObservable().filter { value ->
            val match = latest?.let(predicate) ?: false
            pending = if (match) null else Wrapper(value)
            match

        }.map { Wrapper(it) }.doOnComplete {
            if (pending == null) {
                emptyCompletion.onNext(Unit)
            }
            completed = true
        }

        val released = source.doOnNext { latest = it }.filter(predicate).flatMap {
            pending?.let { Observable.just(it) } ?: Observable.empty()
        }.takeUntil {
            completed
        }.takeUntil(emptyCompletion)

        // firstElement keeps only the first item, whether passed or released, and ends the Maybe
        // there.
        Observable.merge(passed, released).distinctUntilChanged { a, b -> a === b }.map { it.value }.firstElement()

    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> = Observable.defer {
        var latest: E? = null
        var pending: Wrapper<T>? = null
        var completed = false
        val emptyCompletion = PublishSubject.create<Unit>()

        val passed = upstream.filter { value ->
            val match = latest?.let(predicate) ?: false
            pending = if (match) null else Wrapper(value)
            match

        }.map { Wrapper(it) }.doOnComplete {
            if (pending == null) {
                emptyCompletion.onNext(Unit)
            }
            completed = true
        }

        val released = source.doOnNext { latest = it }.filter(predicate).flatMap {
            pending?.let { Observable.just(it) } ?: Observable.empty()
        }.takeUntil {
            completed
        }.takeUntil(emptyCompletion)

        Observable.merge(passed, released).distinctUntilChanged { a, b -> a === b }.map { it.value }
    }
}
