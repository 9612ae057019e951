package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json
import net.fenvinex.android.logcollector.internal.AppState

/**
 * The state every log is sent with: device, app state, screen and the environment values put by
 * the app (category to event).
 */
data class EnvironmentLog(
    @Json(name = "osVersion") val osVersion: Int,
    @Json(name = "deviceModel") val deviceModel: String,
    @Json(name = "appState") val appState: AppState,
    @Json(name = "screen") val screen: String?,
    @Json(name = "environment") val environment: Map<String, String>
)
