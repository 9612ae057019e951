/*
 * Wraps a key and a value of any type, null included. log() passes MetaLog(key, value) to onLog.
 */
package sdk.log.collector.api.builder

import net.fenvinex.android.logcollector.internal.model.MetaLog

/**
 * Builds a meta log (a named value); log() hands it to the collector.
 */
class MetaLogBuilder(
    private val key: String,
    private val value: Any?,
    private val onLog: (MetaLog) -> Unit
) {
    fun log() = onLog(MetaLog(key, value))
}
