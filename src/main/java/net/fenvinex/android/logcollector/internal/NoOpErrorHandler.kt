/*
 * Default error callback that discards the error, so failed builder sends go unreported.
 */
package net.fenvinex.android.logcollector.internal

internal object NoOpErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        /* noop */
    }
}
