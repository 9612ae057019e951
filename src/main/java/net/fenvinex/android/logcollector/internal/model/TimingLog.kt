/*
 * A measured duration in milliseconds under a category and a name, tagged timing and stamped with
 * its creation time.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json
import java.util.Date

data class TimingLog(
    @Json(name = "type") val type: String = "timing",
    @Json(name = "category") val category: String,
    @Json(name = "name") val name: String,
    @Json(name = "durationMillis") val durationMillis: Long,
    @Json(name = "time") val time: Date = Date()
)
