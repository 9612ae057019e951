/*
 * Adapts the flavor configuration to ApiConfig, reading the base URL from it on every call without
 * caching it.
 */
package app.agent.core.data.remote.network

import app.agent.common.ApiConfig
import lib.client.core.network.infra.config.FlavorConfig

/**
 * The lastmile API address as NetworkModule hands it to the API component, taken from the flavor.
 */
class HttpClient(private val flavorConfig: FlavorConfig) : ApiConfig {
    override fun baseUrl(): String = flavorConfig.baseUrl()
}
