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
class LifecycleRangeTransformer<T> private constructor(lifecycleOwner: LifecycleOwner,
                                          private val startEvent: Lifecycle.Event,
                                          private val stopEvent: Lifecycle.Event) : r_2<T, T>,
                                                                              i_2<T, T>,
                                                                              o_2<T, T> {

    /**
     * The provider is bound to the owner given at construction, so one instance serves one owner.
     * All three overrides read events from it.
     */
    private val lifecycleProvider: g.k.a.a<Lifecycle.Event> = AndroidLifecycle.createLifecycleProvider(lifecycleOwner)

    /**
     * The three overrides apply the same predicate and the same ON_DESTROY end, so keep them in
     * step when changing one.
     */
    override fun a(upstream: j.b.g_2<T>): p.c.a<T> {
        return upstream.c(PredicateTransformer.create<T, Lifecycle.Event>(lifecycleProvider.a()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            // The range is half-open. With ON_RESUME (2) and ON_PAUSE (3), only index 2 passes, so
            // only ON_RESUME lets an item through.
            startIndex <= index && stopIndex > index
        }).c(lifecycleProvider.b(ON_DESTROY))
    }

    override fun c(upstream: j_2<T>): n_2<T> {
        return upstream.c(PredicateTransformer.create<T, Lifecycle.Event>(lifecycleProvider.a()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            startIndex <= index && stopIndex > index
        }).c(lifecycleProvider.b(ON_DESTROY))
    }

    override fun d(upstream: p_2<T>): q_2<T> {
        return upstream.u(PredicateTransformer.create<T, Lifecycle.Event>(lifecycleProvider.a()) { e ->
            val index = eventIndex(e)
            val startIndex = eventIndex(startEvent)
            val stopIndex = eventIndex(stopEvent)

            startIndex <= index && stopIndex > index
        }).u(lifecycleProvider.b(ON_DESTROY))
    }

    @SuppressWarnings("CheckReturnValue")
    companion object {

        /**
         * Indexes follow the order in which lifecycle events arrive. Any other event maps to 999.
         * That is never below a stop index of at most 5, so such an event never passes the range
         * check.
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

        fun <T> create(lifecycleOwner: LifecycleOwner): LifecycleRangeTransformer<T> {
            // Start is inclusive and stop is exclusive, so this range admits ON_RESUME alone.
            return LifecycleRangeTransformer(lifecycleOwner, ON_RESUME, ON_PAUSE)
        }
    }
}
