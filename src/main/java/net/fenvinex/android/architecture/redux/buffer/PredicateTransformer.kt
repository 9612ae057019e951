package net.fenvinex.android.architecture.redux.buffer

import j.b.i_2
import j.b.j_2
import j.b.n_2
import j.b.o_2
import j.b.p_2
import j.b.q_2
import j.b.r_2

/**
 * Delays each upstream item until [source] emits a value that matches [predicate].
 */
class PredicateTransformer<T, E> private constructor(private val source: p_2<E>,
                                                     private val predicate: (E) -> Boolean) : r_2<T, T>,
                                                                                              i_2<T, T>,
                                                                                              o_2<T, T> {

    /**
     * The three overrides build the same inner chain on source. They differ only in how upstream
     * is adapted before that chain and converted after it.
     */
    override fun a(upstream: j.b.g_2<T>): p.c.a<T> {
        // predicate is checked against source values, never against upstream items.
        return upstream.d { event ->
            source.Y(predicate)
                    .W0(1)
                    .r0 { event }
                    .h1(j.b.a.LATEST)
        }
    }

    override fun c(upstream: j_2<T>): n_2<T> {
        return upstream.G().d { event ->
            source.Y(predicate)
                    .W0(1)
                    .r0 { event }
                    .h1(j.b.a.LATEST)
        }.q()
    }

    override fun d(upstream: p_2<T>): q_2<T> {
        return upstream.h1(j.b.a.BUFFER).d { event ->
            source.Y(predicate)
                    .W0(1)
                    .r0 { event }
                    .h1(j.b.a.LATEST)
        }.R()
    }

    @SuppressWarnings("CheckReturnValue")
    companion object {

        @JvmStatic
        fun <T, E> create(source: p_2<E>,
                          predicate: (E) -> Boolean): PredicateTransformer<T, E> {

            return PredicateTransformer(source, predicate)
        }
    }
}
