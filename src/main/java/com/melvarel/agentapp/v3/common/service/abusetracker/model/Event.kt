/*
 * One serialized touch: position, size (sent as touchSize) and a Long time.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker.model

import com.squareup.moshi.Json

data class Event(
    @Json(name = "x")
    val x: Float,
    @Json(name = "y")
    val y: Float,
    @Json(name = "touchSize")
    val size: Float,
    @Json(name = "time")
    val time: Long
)
