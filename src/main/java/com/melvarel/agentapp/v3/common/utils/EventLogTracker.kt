/*
 * Maps Analytics.Sender calls onto the static Tracker: screen views, events whose action joins
 * event and detail and whose params are the bundle as JSON, timings, and dispatch.
 */
package com.melvarel.agentapp.v3.common.utils

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import eventlog.client.core.tracker.Tracker
import eventlog.client.core.util.bundle.json.BundleJson

class EventLogTracker : Analytics.Sender {

    override fun flush() {
        Tracker.dispatch()
    }

    override fun trackScreen(activity: AppCompatActivity, screenName: String, bundle: Bundle?) {
        // Only the screen name reaches the builder, and the builder is sent at once.
        val builder = Tracker.screen(screenName)
        builder.send()
    }

    override fun trackEvent(category: String, event: String, label: String?, detail: String?, bundle: Bundle?) {
        // A null bundle, or one BundleJson cannot convert, sends null params.
        val json = bundle?.let { BundleJson.toJson(it)?.toString() }
        // Appends detail with an underscore: event "tap" with detail "ok" gives action "tap_ok". A
        // null detail leaves the event unchanged.
        val actionDetail = if (detail != null) "_$detail" else ""

        // A null label is sent as an empty string.
        val builder = Tracker.event(category, label ?: "")
        builder.setAction(event + actionDetail)
        builder.setParams(json)
        builder.send()
    }

    override fun trackTiming(duration: Long, group: String?, name: String?) {
        // The duration is sent as its decimal text; a null group becomes an empty string.
        Tracker.timing(duration.toString(), group ?: "")
    }
}
