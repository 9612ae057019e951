/*
 * Coroutine dispatcher that passes each runnable to a scheduler object created once from the two
 * size values, the long value and the name given to the constructor. When that object rejects a
 * task with RejectedExecutionException, the task goes to k0 instead of the exception reaching the
 * caller.
 */
package kotlinx.coroutines.c2

import java.util.concurrent.RejectedExecutionException
import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.k0
import kotlinx.coroutines.v0

open class d(
    private val p: Int,
    private val q: Int,
    private val r: Long,
    private val s: String = "CoroutineScheduler"
) : v0() {

    /**
     * Hidden from Kotlin source but kept for binary callers; it leaves the name at the primary
     * default "CoroutineScheduler", while the visible constructor below defaults it to
     * "DefaultDispatcher".
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Binary compatibility for Ktor 1.0-beta")
    constructor(p: Int = l_2.b, q: Int = l_2.c) : this(
        p, q, l_2.d
    )

    constructor(p: Int = l_2.b, q: Int = l_2.c, s: String = "DefaultDispatcher") : this(
        p, q, l_2.d, s
    )

    /**
     * Built during construction from the constructor values; close, both dispatch paths and
     * toString all act on this one object.
     */
    private var o = r()

    private fun r() = a(
        p,
        q,
        r,
        s
    )

    override fun close() = o.close()

    override fun p(context: CoroutineContext, block: Runnable) {
        try {
            o.g(block)
        } catch (e: RejectedExecutionException) {
            k0.p(context, block)
        }
    }

    fun s(block: Runnable, taskMode: j_2, fair: Boolean) {
        try {
            o.g(block, taskMode, fair)
        } catch (e: RejectedExecutionException) {
            // The task mode that the failed call used is passed along with the block here as well.
            k0.O(o.e(block, taskMode))
        }
    }

    override fun toString(): String {
        return super.toString() + "[scheduler = $o]"
    }
}
