/*
 * Picks a default host by flavor and passes it to ServerUrl.baseUrl, which returns the final base
 * URL.
 */
package network.data.common

import com.melvarel.agentapp.v3.base.Flavor
import lib.client.core.network.infra.config.ServerUrl

/**
 * Where the data API (agent traces, actions, settings, meta logs) of a flavor lives. The hosts are
 * placeholders of the .example domain; runs set ServerUrl.PROPERTY instead.
 */
class CommonDataConfig(private val flavor: Flavor) {

    fun baseUrl(): String = ServerUrl.baseUrl(
        if (flavor == Flavor.PROD) "https://data-api.example/"
        else "https://${flavor.name.lowercase()}.data-api.example/"
    )
}
