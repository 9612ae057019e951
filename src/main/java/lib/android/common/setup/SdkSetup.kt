/*
 * Starts the log collector once with the application context, the app id, the environment's base
 * URL and the caller's OkHttpClient.
 */
package lib.android.common.setup

import android.content.Context
import net.fenvinex.android.logcollector.LogCollectorFacade
import okhttp3.OkHttpClient
import sdk.log.collector.api.CollectorConfig

/**
 * Sets up the shared SDKs once at application start: the log collector posts to the given server
 * environment through the app's HTTP client.
 */
object SdkSetup {

    // The log collector needs neither appName nor packageName.
    @Suppress("UNUSED_PARAMETER")
    fun initialize(
        context: Context,
        appId: String,
        appName: String,
        packageName: String,
        environment: ServerEnvironment,
        okHttpClient: OkHttpClient
    ) {
        // The application context is passed so the collector holds no Activity; baseUrl() is read
        // once here, so a change to the URL after this call is not picked up.
        LogCollectorFacade.initialize(
            context.applicationContext,
            appId,
            CollectorConfig(environment.baseUrl()),
            okHttpClient
        )
    }
}
