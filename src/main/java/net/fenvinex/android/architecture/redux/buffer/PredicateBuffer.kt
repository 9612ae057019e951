package net.fenvinex.android.architecture.redux.buffer

import j.b.g_2
import j.b.i_2
import j.b.j_2
import j.b.n_2
import j.b.o_2
import j.b.p_2
import j.b.q_2
import j.b.r_2

/**
 * Lets upstream items through while [predicate] accepts the latest value of [source];
 * otherwise holds back the most recent item and emits it once [source] yields an accepted value.
 */
internal class PredicateBuffer<T, E> private constructor(
    private val source: p_2<E>,
    private val predicate: (E) -> Boolean
) : r_2<T, T>, i_2<T, T>, o_2<T, T> {

    companion object {

        @JvmStatic
        fun <T, E> create(source: p_2<E>, predicate: (E) -> Boolean): PredicateBuffer<T, E> {
            return PredicateBuffer(source, predicate)
        }

    }

    /**
     * A fresh wrapper per item gives each emission its own identity, so equal values are never
     * merged by the identity check below.
     */
    private class Wrapper<T>(val value: T)

    override fun a(upstream: g_2<T>): p.c.a<T> = g_2.f {
        var latest: E? = null
        var pending: Wrapper<T>? = null
        var completed = false
        val emptyCompletion = j.b.k0.c.l1<Unit>()

        /**
         * Until source yields a value, latest is null and every item is held back.
         */
        val passed = upstream.p { value ->
            val match = latest?.let(predicate) ?: false
            // Only the most recent rejected item is kept; an accepted item drops it.
            pending = if (match) null else Wrapper(value)
            match

        }.A { Wrapper(it) }.i {
            if (pending == null) {
                emptyCompletion.h(Unit)
            }
            completed = true
        }

        /**
         * latest is stored before filtering, so upstream items are checked against every source
         * value, accepted or not.
         */
        val released = source.h1(j.b.a.LATEST).k { latest = it }.p(predicate).r {
            // The held wrapper is emitted as-is, so the identity check can match it against its
            // earlier emission.
            pending?.let { g_2.z(it) } ?: g_2.m()
        }.P {
            completed
        }.Q(emptyCompletion.h1(j.b.a.LATEST))

        // Identity comparison keeps the same held-back item from being emitted twice
        g_2.B(passed, released).h { a, b -> a === b }.A { it.value }
    }

    /**
     * Same logic as a() and d(); keep the three variants in step when changing one.
     */
    override fun c(upstream: j_2<T>): n_2<T> = j_2.f {
        var latest: E? = null
        var pending: Wrapper<T>? = null
        var completed = false
        val emptyCompletion = j.b.k0.c.l1<Unit>()

        val passed = upstream.H().Y { value ->
            val match = latest?.let(predicate) ?: false
            pending = if (match) null else Wrapper(value)
            match

        }.r0 { Wrapper(it) }.M {
            if (pending == null) {
                emptyCompletion.h(Unit)
            }
            completed = true
        }

        val released = source.Q { latest = it }.Y(predicate).b0 {
            pending?.let { p_2.q0(it) } ?: p_2.V()
        }.Y0 {
            completed
        }.X0(emptyCompletion)

        p_2.s0(passed, released).J { a, b -> a === b }.r0 { it.value }.Z()

    }

    override fun d(upstream: p_2<T>): q_2<T> = p_2.C {
        var latest: E? = null
        var pending: Wrapper<T>? = null
        var completed = false
        val emptyCompletion = j.b.k0.c.l1<Unit>()

        val passed = upstream.Y { value ->
            val match = latest?.let(predicate) ?: false
            pending = if (match) null else Wrapper(value)
            match

        }.r0 { Wrapper(it) }.M {
            if (pending == null) {
                emptyCompletion.h(Unit)
            }
            completed = true
        }

        val released = source.Q { latest = it }.Y(predicate).b0 {
            pending?.let { p_2.q0(it) } ?: p_2.V()
        }.Y0 {
            completed
        }.X0(emptyCompletion)

        p_2.s0(passed, released).J { a, b -> a === b }.r0 { it.value }
    }
}
