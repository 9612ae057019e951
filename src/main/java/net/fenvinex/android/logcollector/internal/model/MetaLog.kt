package net.fenvinex.android.logcollector.internal.model

import java.util.Date

/**
 * A named value to report (for example a batch of location updates).
 */
data class MetaLog(
    val key: String,
    val value: Any?,
    val time: Date = Date()
)
