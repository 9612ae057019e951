/*
 * Forwards analytics calls to Firebase Analytics, keyed to the device id given at construction.
 * Construction sets an anonymous user id of the form anonymous_deviceId:<id>. trackTiming replaces
 * it with an id naming both user and device and fills three user properties; flush restores the
 * anonymous id and clears those properties. Custom events are also passed to ErrorReporter.log
 * under the tag AppAnalytics.
 */
package com.melvarel.agentapp.v3.common.utils

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import net.fenvinex.android.architecture.core.ErrorReporter

class AnalyticsTracker(
    context: Context,
    private val deviceId: String
) : Analytics.Sender {
    private val analytics: FirebaseAnalytics
    private val screenSuffix = "진입"

    init {
        analytics = FirebaseAnalytics.getInstance(context).apply {
            setUserId("anonymous_deviceId:$deviceId")
            setUserProperty("deviceId", deviceId)
        }
    }

    private fun logEvent(eventName: String, params: Bundle?) {
        analytics.logEvent(eventName, params)
        ErrorReporter.log("AppAnalytics", if (params == null) "event: $eventName" else "event: $eventName, options: $params")
    }

    /**
     * Null parts are dropped before joining, so category "home", event "tap", label null and value
     * "1" log the event home_tap_1.
     */
    override fun trackEvent(category: String, event: String, label: String?, value: String?, params: Bundle?) {
        logEvent(
            listOfNotNull(category, event, label, value).joinToString("_"),
            params
        )
    }

    override fun flush() {
        analytics.apply {
            setUserId("anonymous_deviceId:$deviceId")
            // Passing null clears the user properties that trackTiming set, so later events carry
            // no user details.
            setUserProperty("userId", null)
            setUserProperty("userName", null)
            setUserProperty("userDisplayName", null)
        }
    }

    override fun trackTiming(userId: Long, userName: String?, userDisplayName: String?) {
        analytics.apply {
            setUserId("userId:${userId}_deviceId:$deviceId")
            setUserProperty("userId", userId.toString())
            setUserProperty("userName", userName)
            setUserProperty("userDisplayName", userDisplayName)
        }
    }

    /**
     * Logs two events. The first is screen_view, whose bundle holds screen_name merged with the
     * caller's params. The second is a custom event named screenName plus the suffix, which
     * receives only the caller's params.
     */
    override fun trackScreen(activity: AppCompatActivity, screenName: String, params: Bundle?) {
        val eventName = "${screenName}_$screenSuffix"
        val logParams = Bundle().apply {
            putString("screen_name", screenName)
            if (params != null) putAll(params)
        }
        analytics.logEvent(
            "screen_view",
            logParams
        )
        logEvent(eventName, params)
    }
}
