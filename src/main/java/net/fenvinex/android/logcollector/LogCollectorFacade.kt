/*
 * Holds a single LogCollector built from CollectorModule's parts: one Moshi instance shared by the
 * Retrofit API, the LogSender and the collector, and one database that feeds both DAOs. initialize
 * must run before newMeta, which throws otherwise; sendImmediately tolerates the uninitialized
 * state.
 */
package net.fenvinex.android.logcollector

import android.content.Context
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.logcollector.internal.CollectorModule
import net.fenvinex.android.logcollector.internal.Environment
import net.fenvinex.android.logcollector.internal.LogCollector
import net.fenvinex.android.logcollector.internal.LogSender
import okhttp3.OkHttpClient
import sdk.log.collector.api.CollectorConfig
import sdk.log.collector.api.builder.MetaLogBuilder

/**
 * The app's entry to the log collector, set up once by SdkSetup at application start.
 */
object LogCollectorFacade {
    /**
     * Volatile so that reads outside the synchronized initialize see the collector once it is
     * built.
     */
    @Volatile
    private var collector: LogCollector? = null

    // Only the first call builds the collector: each LogCollector installs a crash handler.
    @Synchronized
    fun initialize(context: Context, appId: String, config: CollectorConfig, okHttpClient: OkHttpClient) {
        if (collector != null) return
        val module = CollectorModule()
        val moshi = module.provideMoshi()
        val retrofit = module.provideRetrofit(config, module.provideHttpClient(okHttpClient), moshi)
        val database = module.provideDatabase(context, config)
        // Both DAOs come from the same database instance, so failed logs and failed meta logs are
        // kept apart in one store.
        val sender = LogSender(
            module.provideLogApi(retrofit),
            module.provideLogDao(database),
            module.provideMetaDao(database),
            moshi
        )
        collector = LogCollector(context, appId, DeviceIdProvider(context).getDeviceId(), Environment(), moshi, sender)
    }

    /** A meta log (a named value) of the collector set up by SdkSetup. */
    fun newMeta(key: String, value: Any?): MetaLogBuilder = requireCollector().newMeta(key, value)

    internal fun sendImmediately(successPoint: () -> Unit, errorPoint: (Throwable) -> Unit) {
        // Without a collector the success callback runs directly, so PeriodicFlushWorker reports
        // success instead of retrying.
        collector?.sendImmediately(successPoint, errorPoint) ?: successPoint()
    }

    private fun requireCollector(): LogCollector =
        checkNotNull(collector) { "LogCollectorFacade used before SdkSetup.initialize" }
}
