/*
 * Gathers app, device and display details at construction. log() copies them into one ScreenLog
 * and passes it to onLog. versionName and screenSize may be null.
 */
package sdk.log.collector.api.builder

import net.fenvinex.android.logcollector.internal.model.ScreenLog

/**
 * Builds the log that starts a session; log() hands it to the collector.
 */
class ScreenLogBuilder(
    private val caller: String,
    private val appId: String,
    private val deviceId: String,
    private val versionName: String?,
    private val screenSize: String?,
    private val language: String,
    private val onLog: (ScreenLog) -> Unit
) {
    /**
     * Named arguments keep the six strings matched to the right ScreenLog fields, since they all
     * share the type String.
     */
    fun log() = onLog(
        ScreenLog(
            caller = caller,
            appId = appId,
            deviceId = deviceId,
            versionName = versionName,
            screenSize = screenSize,
            language = language
        )
    )
}
