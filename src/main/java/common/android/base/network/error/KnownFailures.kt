/*
 * Walks the throwable's cause chain and answers true if a GeneralSecurityException appears
 * anywhere in it.
 */
package common.android.base.network.error

import java.security.GeneralSecurityException

/**
 * True for the failure of decrypting a payment terminal's answer (a GeneralSecurityException,
 * possibly wrapped): it is known and has its own handling, so it is not reported.
 */
fun isKnownFailure(throwable: Throwable): Boolean {
    var t: Throwable? = throwable
    while (t != null) {
        if (t is GeneralSecurityException) return true
        // A throwable whose cause is itself would loop forever, so the walk stops there.
        if (t.cause === t) break
        t = t.cause
    }
    return false
}
