/*
 * Extends LogTree so that each log call, after the superclass handles it, is mirrored to Firebase
 * Crashlytics. Verbose, debug, warn and error become breadcrumb log lines, and logException
 * records a non-fatal exception. setUser and clearUser switch the Crashlytics user id between a
 * user-plus-device form and an anonymous device-only form.
 */
package com.melvarel.agentapp.v3.base

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.fenvinex.android.architecture.core.LogTree

class CrashlyticsTree(
    private val deviceId: String,
    debuggable: Boolean
) : LogTree(debuggable) {

    /**
     * Runs during construction, so reports carry the anonymous device id before any setUser call.
     */
    init {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().setUserId("anonymous_deviceId:$deviceId")
    }

    /**
     * Example: tag "Sync", a null message and no throwable give "[Sync] msg = null, throwable = ",
     * because Log.getStackTraceString(null) returns an empty string.
     */
    private fun formatMessage(tag: String, message: String?, throwable: Throwable?): String {
        return "[${tag}] msg = $message, throwable = ${Log.getStackTraceString(throwable)}"
    }

    override fun verbose(tag: String, message: String?, throwable: Throwable?) {
        super.verbose(tag, message, throwable)
        FirebaseCrashlytics.getInstance().log(formatMessage(tag, message, throwable))
    }

    override fun logException(throwable: Throwable) {
        super.logException(throwable)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    override fun error(tag: String, message: String?, throwable: Throwable?) {
        super.error(tag, message, throwable)
        FirebaseCrashlytics.getInstance().log(formatMessage(tag, message, throwable))
    }

    override fun warn(tag: String, message: String?, throwable: Throwable?) {
        super.warn(tag, message, throwable)
        FirebaseCrashlytics.getInstance().log(formatMessage(tag, message, throwable))
    }

    override fun debug(tag: String, message: String?, throwable: Throwable?) {
        super.debug(tag, message, throwable)
        FirebaseCrashlytics.getInstance().log(formatMessage(tag, message, throwable))
    }

    override fun clearUser() {
        super.clearUser()

        FirebaseCrashlytics.getInstance().setUserId("anonymous_deviceId:$deviceId")

        // The name keys are overwritten with empty strings rather than removed.
        FirebaseCrashlytics.getInstance().setCustomKey("userName", "")
        FirebaseCrashlytics.getInstance().setCustomKey("userDisplayName", "")
    }

    override fun setUser(userId: Long, userName: String?, displayName: String?) {
        super.setUser(userId, userName, displayName)

        // Example: userId 42 with device id "abc" gives "userId:42_deviceId:abc". Null names are
        // stored as empty custom keys.
        FirebaseCrashlytics.getInstance().setUserId("userId:${userId}_deviceId:${deviceId}")

        FirebaseCrashlytics.getInstance().setCustomKey("userName", userName ?: "")
        FirebaseCrashlytics.getInstance().setCustomKey("userDisplayName", displayName ?: "")
    }
}
