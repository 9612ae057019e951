/*
 * Releases stream items only while the owner's lifecycle is resumed, for Flowable, Maybe and
 * Observable upstreams. Each apply gates the upstream with PredicateTransformer, keyed on the
 * provider's lifecycle events and a range test over eventIndex, then binds the result until
 * ON_DESTROY.
 */
package net.fenvinex.android.architecture.redux.buffer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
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
 * Holds each item until the lifecycle reaches an event between [startEvent] (inclusive)
 * and [stopEvent] (exclusive), and ends the stream on ON_DESTROY.
 */
class LifecycleRangeTransformer<T> private constructor(lifecycleOwner: LifecycleOwner,
                                          private val startEvent: Lifecycle.Event,
                                          private val stopEvent: Lifecycle.Event) : ObservableTransformer<T, T>,
                                                                              FlowableTransformer<T, T>,
                                                                              MaybeTransformer<T, T> {

    /**
     * One provider serves all three overloads, so the gate and the ON_DESTROY cut-off watch the
     * same lifecycle stream.
     */
    private val lifecycleProvider: LifecycleProvider<Lifecycle.Event> = AndroidLifecycle.createLifecycleProvider(lifecycleOwner)

    override fun apply(upstream: Flowable<T>): Publisher<T> {
        // The destroy binding wraps the gate, so an item still waiting when ON_DESTROY arrives is
        // dropped with the stream rather than emitted.
        return upstream.compose(PredicateTransformer.create<T, Lifecycle.Event>(lifecycleProvider.lifecycle()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            // The range is half-open on the eventIndex scale: with ON_RESUME (2) and ON_PAUSE (3),
            // only index 2 passes, so items emitted while paused stay held.
            startIndex <= index && stopIndex > index
        }).compose(lifecycleProvider.bindUntilEvent(ON_DESTROY))
    }

    /**
     * A Maybe yields its single value only after a matching event, or nothing if destroyed first.
     */
    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        return upstream.compose(PredicateTransformer.create<T, Lifecycle.Event>(lifecycleProvider.lifecycle()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            startIndex <= index && stopIndex > index
        }).compose(lifecycleProvider.bindUntilEvent(ON_DESTROY))
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.compose(PredicateTransformer.create<T, Lifecycle.Event>(lifecycleProvider.lifecycle()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            startIndex <= index && stopIndex > index
        }).compose(lifecycleProvider.bindUntilEvent(ON_DESTROY))
    }

    @SuppressWarnings("CheckReturnValue")
    companion object {

        /**
         * Maps the six lifecycle events to their order of occurrence, 0 to 5; any other value,
         * such as ON_ANY, gets 999, which lies past every stop index and fails the range test.
         */
        private fun eventIndex(event: Lifecycle.Event): Int {
            when (event) {
                ON_CREATE -> return 0
                ON_START -> return 1
                ON_RESUME -> return 2
                ON_PAUSE -> return 3
                ON_STOP -> return 4
                ON_DESTROY -> return 5
                else -> return 999
            }
        }

        /**
         * The constructor is private, so every instance uses ON_RESUME to ON_PAUSE.
         */
        fun <T> create(lifecycleOwner: LifecycleOwner): LifecycleRangeTransformer<T> {
            return LifecycleRangeTransformer(lifecycleOwner, ON_RESUME, ON_PAUSE)
        }
    }
}
