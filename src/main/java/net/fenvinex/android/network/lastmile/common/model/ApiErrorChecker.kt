/*
 * Walks the cause chain from the given throwable and returns true at the first IOException that is
 * not a ServerException, so a wrapped socket timeout counts as a network error.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.IOException

/**
 * Tells connection failures that did not pass through network.core.ErrorHandler (and so are not
 * an ApiException yet) from other errors.
 */
object ApiErrorChecker {

    // True when the throwable or one of its causes is an IOException other than a ServerException.
    @JvmStatic
    fun isNetworkError(throwable: Throwable): Boolean {
        var t: Throwable? = throwable
        while (t != null) {
            if (t is IOException && t !is ServerException) return true
            if (t.cause === t) break
            t = t.cause
        }
        return false
    }
}
