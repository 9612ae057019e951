/*
 * Walks the cause chain from the outermost throwable and classifies by the first type that
 * matches.
 */
package app.api.error

import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * True for failures the user caused by leaving: a request that was cancelled or interrupted before
 * it finished. A timeout is an interrupted read too, but it is a real failure and not ignorable.
 */
fun isIgnorable(throwable: Throwable): Boolean {
    var t: Throwable? = throwable
    while (t != null) {
        // Order matters: SocketTimeoutException extends InterruptedIOException, so it must be
        // checked first.
        when (t) {
            is SocketTimeoutException -> return false
            is CancellationException, is InterruptedException, is InterruptedIOException -> return true
        }
        // Stops on a self-referencing cause, so the walk cannot loop forever.
        if (t.cause === t) break
        t = t.cause
    }
    return false
}
