// Stand-in for Firebase Performance Monitoring's Trace: times the span between start and stop and counts
// named metrics, kept locally; stop writes the result to the log. A trace runs once: calls out of order are
// ignored, as in the SDK.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log

class Trace internal constructor(private val name: String) {

    private var startedAt: Long? = null
    private var durationMs: Long? = null
    private val metrics = LinkedHashMap<String, Long>()

    fun start() {
        if (startedAt != null) return
        startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        val started = startedAt ?: return
        if (durationMs != null) return
        durationMs = SystemClock.elapsedRealtime() - started
        Log.d(TAG, "Trace $name: ${durationMs}ms $metrics")
    }

    // Counts only while the trace runs.
    fun incrementMetric(metricName: String, incrementBy: Long) {
        if (startedAt == null || durationMs != null) return
        metrics[metricName] = (metrics[metricName] ?: 0L) + incrementBy
    }

    private companion object {
        const val TAG = "FirebasePerformance"
    }
}
