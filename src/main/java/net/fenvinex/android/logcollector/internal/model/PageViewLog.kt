/*
 * One page view by name, tagged pageview and stamped with its creation time.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json
import java.util.Date

data class PageViewLog(
    @Json(name = "type") val type: String = "pageview",
    @Json(name = "pageName") val pageName: String,
    @Json(name = "time") val time: Date = Date()
)
