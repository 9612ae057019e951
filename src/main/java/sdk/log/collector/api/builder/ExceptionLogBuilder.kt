/*
 * Collects a throwable and an optional crash flag. log() turns them into an ExceptionLog with the
 * class name, message and full stack trace text.
 */
package sdk.log.collector.api.builder

import android.util.Log
import net.fenvinex.android.logcollector.internal.model.ExceptionLog

/**
 * Builds an exception log; log() hands it to the collector.
 */
class ExceptionLogBuilder(
    private val throwable: Throwable,
    private val onLog: (ExceptionLog) -> Unit
) {
    /**
     * Defaults to false, so a log sent without crash(true) is recorded as non-fatal.
     */
    private var crash = false

    /** Marks the exception as the one that ended the app. */
    fun crash(crash: Boolean): ExceptionLogBuilder {
        // Returns this so calls can chain, as in crash(true).log().
        this.crash = crash
        return this
    }

    /**
     * crash is read when log() runs, so crash() must be called before log().
     */
    fun log() = onLog(
        ExceptionLog(
            exception = throwable.javaClass.name,
            message = throwable.message,
            stackTrace = Log.getStackTraceString(throwable),
            crash = crash
        )
    )
}
