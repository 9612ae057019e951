/*
 * Holds category and action and builds an EventLog from them only when log() runs. Where the log
 * goes depends on the onLog callback.
 */
package sdk.log.collector.api.builder

import net.fenvinex.android.logcollector.internal.model.EventLog

/**
 * Builds an event log; log() hands it to the collector.
 */
class EventLogBuilder(
    private val category: String,
    private val action: String,
    private val onLog: (EventLog) -> Unit
) {
    /**
     * Each call builds a new EventLog, so calling it twice logs twice.
     */
    fun log() = onLog(EventLog(category = category, action = action))
}
