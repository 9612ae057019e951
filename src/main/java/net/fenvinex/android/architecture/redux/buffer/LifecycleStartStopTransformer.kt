/*
 * Gates stream items on the owner's lifecycle between ON_START and ON_STOP, for Flowable, Maybe
 * and Observable upstreams. Each apply composes PredicateBuffer with the provider's lifecycle
 * events and a range predicate over eventIndex, then binds the result until ON_DESTROY.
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
class LifecycleStartStopTransformer<T> private constructor(lifecycleOwner: LifecycleOwner,
                                              private val startEvent: Lifecycle.Event,
                                              private val stopEvent: Lifecycle.Event) : ObservableTransformer<T, T>,
                                                                                      FlowableTransformer<T, T>,
                                                                                      MaybeTransformer<T, T> {

    /**
     * One provider serves all three overloads, so the predicate and the ON_DESTROY cut-off watch
     * the same lifecycle stream.
     */
    private val lifecycleProvider: LifecycleProvider<Lifecycle.Event> = AndroidLifecycle.createLifecycleProvider(lifecycleOwner)

    override fun apply(upstream: Flowable<T>): Publisher<T> {
        // The ON_DESTROY binding is applied after PredicateBuffer, so destroying the owner
        // terminates the combined stream, whatever state the gate is in.
        return upstream.compose(PredicateBuffer.create<T, Lifecycle.Event>(lifecycleProvider.lifecycle()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            // With ON_START (1) and ON_STOP (4), indexes 1 to 3 pass: ON_START, ON_RESUME and
            // ON_PAUSE; ON_CREATE (0), ON_STOP, ON_DESTROY and ON_ANY (999) fail.
            startIndex <= index && stopIndex > index
        }).compose(lifecycleProvider.bindUntilEvent(ON_DESTROY))
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        return upstream.compose(PredicateBuffer.create<T, Lifecycle.Event>(lifecycleProvider.lifecycle()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            startIndex <= index && stopIndex > index
        }).compose(lifecycleProvider.bindUntilEvent(ON_DESTROY))
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.compose(PredicateBuffer.create<T, Lifecycle.Event>(lifecycleProvider.lifecycle()) { e ->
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
         * such as ON_ANY, gets 999, past every stop index.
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
         * The constructor is private, so every instance uses ON_START inclusive to ON_STOP
         * exclusive.
         */
        fun <T> create(lifecycleOwner: LifecycleOwner): LifecycleStartStopTransformer<T> {
            return LifecycleStartStopTransformer(lifecycleOwner, ON_START, ON_STOP)
        }
    }
}
