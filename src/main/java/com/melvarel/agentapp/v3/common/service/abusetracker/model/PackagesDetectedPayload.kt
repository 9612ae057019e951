/*
 * Moshi-mapped payload with an agent id, optional username and detected package names.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker.model

import com.squareup.moshi.Json

data class PackagesDetectedPayload(
    @Json(name = "agentId") val agentId: Long,
    @Json(name = "username") val userName: String?,
    @Json(name = "packages") val packages: List<String>
)
