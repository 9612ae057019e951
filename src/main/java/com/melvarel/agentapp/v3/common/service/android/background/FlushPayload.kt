/*
 * Holds a user's id, name, message, locations and optional from and to dates, which Moshi maps to
 * same-named JSON keys.
 */
package com.melvarel.agentapp.v3.common.service.android.background

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
data class FlushPayload(
    @Json(name = "userId") val userId: Long,
    @Json(name = "userName") val userName: String,
    @Json(name = "message") val message: String,
    @Json(name = "locations") val locations:List<SimpleLocation>,
    @Json(name = "from") val from: Date?,
    @Json(name = "to") val to: Date?
)
