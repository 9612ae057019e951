/*
 * Serializable report of one agent's sampled touch chunks for a window; the @Json names rename
 * start, end and userName on the wire.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker.model

import com.squareup.moshi.Json
import java.util.Date

data class AutoClickPayload(
    @Json(name = "agentId")
    val agentId: Long,
    @Json(name = "username")
    val userName: String?,
    @Json(name = "windowStart")
    val start: Date,
    @Json(name = "windowEnd")
    val end: Date,
    @Json(name = "data")
    val data: List<Chunk>
)
