/*
 * Reports an error from the card-payment flow to the error reporter, and also as an analytics
 * event carrying the current account's id and name, the send time and the stack trace. If building
 * or sending the event fails, that failure is caught and reported instead of being thrown back to
 * the caller.
 */
package com.melvarel.agentapp.v3.common.service.kicc

import android.util.Log
import com.squareup.moshi.Json
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.utils.AnalyticsEvent
import java.util.Date
import net.fenvinex.android.architecture.core.ErrorReporter
import shared.lib.core.analytics.EventLogger

class KiccLogger(
    private val accountManager: AccountManager
) {
    fun logError(throwable: Throwable) {
        // runCatching keeps a failure inside this block from reaching the caller, so it is safe to
        // call this from an Rx error handler.
        kotlin.runCatching {
            ErrorReporter.log(TAG, "has throwable: $throwable")
            EventLogger
                .createEvent(
                    AnalyticsEvent.KICC_ERROR.value,
                    Payload(
                        userId = accountManager.getAccount()?.userId,
                        userName = accountManager.getAccount()?.userName,
                        sentAt = Date().toString(),
                        stackTrace = Log.getStackTraceString(throwable)
                    )
                )
                .send()
        }.onFailure {
            ErrorReporter.error(
                KiccLogger.TAG,
                "failed to error kicc error",
                it
            )
        }
    }

    companion object {
        private const val TAG = "KiccPaymentLogger"
    }

    /**
     * This is the event body. userId and userName are null when getAccount returns null, and
     * sentAt is Date.toString in the device's default time zone.
     */
    data class Payload(
        @Json(name = "userId")
        val userId: Long?,
        @Json(name = "userName")
        val userName: String?,
        @Json(name = "sentAt")
        val sentAt: String,
        @Json(name = "stackTrace")
        val stackTrace: String?
    )
}
