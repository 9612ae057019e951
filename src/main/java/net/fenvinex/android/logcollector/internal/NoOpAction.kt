/*
 * Default success callback that does nothing, for sends whose outcome is ignored.
 */
package net.fenvinex.android.logcollector.internal

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        /* noop */
    }
}
