/*
 * One serialized group: its key, its count and some sample events.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker.model

import com.squareup.moshi.Json

data class Chunk(
    @Json(name = "key")
    val key: String,
    @Json(name = "count")
    val count: Int,
    @Json(name = "sampleEvents")
    val sampleEvents: List<Event>
)
