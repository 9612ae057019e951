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
import j.b.i_2
import j.b.j_2
import j.b.n_2
import j.b.o_2
import j.b.p_2
import j.b.q_2
import j.b.r_2

/**
 * Holds each item until the lifecycle reaches an event between [startEvent] (inclusive)
 * and [stopEvent] (exclusive), and ends the stream on ON_DESTROY.
 */
class LifecycleStartStopTransformer<T> private constructor(lifecycleOwner: LifecycleOwner,
                                              private val startEvent: Lifecycle.Event,
                                              private val stopEvent: Lifecycle.Event) : r_2<T, T>,
                                                                                      i_2<T, T>,
                                                                                      o_2<T, T> {

    /**
     * The provider is bound to the owner given at construction, so one instance serves one owner.
     * All three overrides read events from it.
     */
    private val lifecycleProvider: g.k.a.a<Lifecycle.Event> = AndroidLifecycle.createLifecycleProvider(lifecycleOwner)

    override fun a(upstream: j.b.g_2<T>): p.c.a<T> {
        // Items go through PredicateBuffer rather than PredicateTransformer. The predicate and the
        // ON_DESTROY end are the same across all three overrides.
        return upstream.c(PredicateBuffer.create<T, Lifecycle.Event>(lifecycleProvider.a()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            // With ON_START (1) and ON_STOP (4), indexes 1 to 3 pass: ON_START, ON_RESUME and
            // ON_PAUSE. ON_CREATE (0), ON_STOP (4) and ON_DESTROY (5) do not.
            startIndex <= index && stopIndex > index
        }).c(lifecycleProvider.b(ON_DESTROY))
    }

    override fun c(upstream: j_2<T>): n_2<T> {
        return upstream.c(PredicateBuffer.create<T, Lifecycle.Event>(lifecycleProvider.a()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            startIndex <= index && stopIndex > index
        }).c(lifecycleProvider.b(ON_DESTROY))
    }

    override fun d(upstream: p_2<T>): q_2<T> {
        return upstream.u(PredicateBuffer.create<T, Lifecycle.Event>(lifecycleProvider.a()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            startIndex <= index && stopIndex > index
        }).u(lifecycleProvider.b(ON_DESTROY))
    }

    @SuppressWarnings("CheckReturnValue")
    companion object {

        /**
         * Indexes follow the order in which lifecycle events arrive. Any other event maps to 999,
         * which never falls inside a range whose stop index is at most 5.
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

        fun <T> create(lifecycleOwner: LifecycleOwner): LifecycleStartStopTransformer<T> {
            // ON_STOP is excluded, so the admitted range ends with ON_PAUSE.
            return LifecycleStartStopTransformer(lifecycleOwner, ON_START, ON_STOP)
        }
    }
}
