/*
 * Holds a user id, name and message, which Moshi maps to same-named JSON keys, with no locations
 * or dates.
 */
package com.melvarel.agentapp.v3.common.service.android.background

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SimplePayload(
    @Json(name = "userId") val userId: Long,
    @Json(name = "userName") val userName: String,
    @Json(name = "message") val message: String
)
