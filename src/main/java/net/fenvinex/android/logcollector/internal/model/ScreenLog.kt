package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * Start of a session: which app and device, and how the screen and language are set.
 */
data class ScreenLog(
    @Json(name = "type") val type: String = "screen",
    @Json(name = "caller") val caller: String,
    @Json(name = "appId") val appId: String,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "versionName") val versionName: String?,
    @Json(name = "screenSize") val screenSize: String?,
    @Json(name = "language") val language: String,
    @Json(name = "time") val time: Date = Date()
)
