/*
 * Sends every log line and reported throwable to android.util.Log and to each installed LogTree,
 * and keeps a bounded history of reported throwables. Trees are only ever added. Each call copies
 * the tree list under its lock and then calls the trees outside it.
 */
package net.fenvinex.android.architecture.core

import android.util.Log
import java.util.ArrayDeque
import java.util.Date

/**
 * Static log and error facade. Every line goes to android.util.Log and to the installed trees;
 * reported throwables are also kept, the newest MAX_REPORTS of them, for reading back.
 */
object ErrorReporter {

    private const val TAG = "ErrorReporter"
    /**
     * Once 50 reports are kept, each new one pushes out the oldest.
     */
    private const val MAX_REPORTS = 50

    /**
     * tag is this object's TAG for throwable-only reports; fatal is true only for reports made by
     * fatal.
     */
    class Report(val time: Date, val tag: String, val message: String?, val throwable: Throwable, val fatal: Boolean)

    private val trees = mutableListOf<LogTree>()
    private val reports = ArrayDeque<Report>()


    fun install(vararg tree: LogTree) {
        /**
         * The list keeps duplicates, so a tree installed twice receives every line twice.
         */
        synchronized(trees) { trees.addAll(tree) }
    }

    fun setUser(userId: Long, userName: String?, displayName: String?) {
        forEachTree { it.setUser(userId, userName, displayName) }
    }

    fun clearUser() {
        forEachTree { it.clearUser() }
    }

    /**
     * A breadcrumb line (verbose level).
     */
    fun log(tag: String, message: String?, throwable: Throwable? = null) {
        // A null message is logged here as an empty string, but the trees receive it as null.
        Log.v(tag, message.orEmpty(), throwable)
        forEachTree { it.verbose(tag, message, throwable) }
    }

    fun debug(tag: String, message: String?, throwable: Throwable? = null) {
        Log.d(tag, message.orEmpty(), throwable)
        forEachTree { it.debug(tag, message, throwable) }
    }

    fun info(tag: String, message: String?, throwable: Throwable? = null) {
        Log.i(tag, message.orEmpty(), throwable)
        forEachTree { it.info(tag, message, throwable) }
    }

    fun logInfo(tag: String, message: String?, throwable: Throwable? = null) = info(tag, message, throwable)

    fun warn(tag: String, message: String?, throwable: Throwable? = null) {
        Log.w(tag, message.orEmpty(), throwable)
        forEachTree { it.warn(tag, message, throwable) }
    }

    fun error(tag: String, message: String?, throwable: Throwable? = null) {
        Log.e(tag, message.orEmpty(), throwable)
        forEachTree { it.error(tag, message, throwable) }
    }

    fun logError(tag: String, message: String?, throwable: Throwable? = null) = error(tag, message, throwable)

    /**
     * Records a handled throwable.
     */
    fun report(throwable: Throwable) {
        // Kept under this object's TAG with the throwable's own message, which may be null.
        keep(Report(Date(), TAG, throwable.message, throwable, false))
        Log.e(TAG, "non-fatal", throwable)
        forEachTree { it.logException(throwable) }
    }

    /**
     * Logs the message at error level and records the throwable; without one, the message is
     * recorded as an IllegalStateException.
     */
    fun report(tag: String, message: String?, throwable: Throwable? = null) {
        error(tag, message, throwable)
        // With tag "Sync", message "no token" and no throwable, this records
        // IllegalStateException("[Sync] no token"). The log line was already written by error
        // above.
        val recorded = throwable ?: IllegalStateException("[$tag] $message")
        keep(Report(Date(), tag, message, recorded, false))
        forEachTree { it.logException(recorded) }
    }

    fun nonFatal(throwable: Throwable) = report(throwable)

    /**
     * Records an error the app treats as a crash; the process is not stopped.
     */
    internal fun fatal(throwable: Throwable) {
        // Follows the same steps as report(throwable), apart from the fatal flag and the log text.
        keep(Report(Date(), TAG, throwable.message, throwable, true))
        Log.e(TAG, "fatal", throwable)
        forEachTree { it.logException(throwable) }
    }

    /**
     * The kept reports, oldest first.
     */
    fun recentReports(): List<Report> = synchronized(reports) { reports.toList() }

    private fun keep(report: Report) {
        synchronized(reports) {
            // Checking with == is enough, because keep is the only writer and it adds one report
            // at a time under the lock.
            if (reports.size == MAX_REPORTS) reports.removeFirst()
            reports.addLast(report)
        }
    }

    private inline fun forEachTree(action: (LogTree) -> Unit) {
        // Copying under the lock lets install run while the trees are being called, and no tree is
        // called while the lock is held.
        val current = synchronized(trees) { trees.toList() }
        current.forEach(action)
    }
}
