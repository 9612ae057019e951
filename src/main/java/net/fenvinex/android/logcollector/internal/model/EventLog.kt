/*
 * A user event with a category and an action; type is fixed to event, and time defaults to the
 * moment of creation.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json
import java.util.Date

data class EventLog(
    @Json(name = "type") val type: String = "event",
    @Json(name = "category") val category: String,
    @Json(name = "action") val action: String,
    @Json(name = "time") val time: Date = Date()
)
