/*
 * Holds the collector's default host and database file name, both of which can be overridden
 * through the constructor.
 */
package sdk.log.collector.api

import lib.client.core.network.infra.config.ServerUrl

/**
 * Settings of the log collector: where logs are posted and the database that holds them until then.
 */
class CollectorConfig(
    private val defaultBaseUrl: String = DEFAULT_BASE_URL,
    val databaseName: String = DEFAULT_DATABASE_NAME
) {
    /**
     * Calls ServerUrl.baseUrl on every read instead of storing the result.
     */
    val baseUrl: String
        get() = ServerUrl.baseUrl(defaultBaseUrl)

    companion object {
        // Placeholder host; runs point ServerUrl.PROPERTY at their server instead.
        const val DEFAULT_BASE_URL = "https://log-collector.example/"
        const val DEFAULT_DATABASE_NAME = "log_collector.db"
    }
}
