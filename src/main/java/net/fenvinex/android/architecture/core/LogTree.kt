/*
 * Default LogTree. Each level writes straight to android.util.Log, verbose and debug only when
 * debuggable, and the user hooks do nothing.
 */
package net.fenvinex.android.architecture.core

import android.util.Log

/**
 * One output of ErrorReporter. The base writes to android.util.Log; verbose and debug lines only
 * when debuggable. Subclasses mirror each level elsewhere after calling super.
 */
open class LogTree(private val debuggable: Boolean) {

    open fun verbose(tag: String, message: String?, throwable: Throwable?) {
        if (debuggable) Log.v(tag, message.orEmpty(), throwable)
    }

    open fun debug(tag: String, message: String?, throwable: Throwable?) {
        if (debuggable) Log.d(tag, message.orEmpty(), throwable)
    }

    open fun info(tag: String, message: String?, throwable: Throwable?) {
        Log.i(tag, message.orEmpty(), throwable)
    }

    open fun warn(tag: String, message: String?, throwable: Throwable?) {
        Log.w(tag, message.orEmpty(), throwable)
    }

    open fun error(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message.orEmpty(), throwable)
    }

    open fun logException(throwable: Throwable) {
        // Throwables reported to ErrorReporter arrive here without a tag or message of their own,
        // so they are logged under a fixed tag.
        Log.e("ErrorReporter", "non-fatal", throwable)
    }

    /**
     * ErrorReporter.setUser and clearUser reach every tree through these hooks; the base keeps no
     * user.
     */
    open fun setUser(userId: Long, userName: String?, displayName: String?) {
    }

    open fun clearUser() {
    }
}
