/*
 * Moshi-mapped pair of a nullable activity type and its integer confidence.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json

data class ActivityScoreDto(
    @Json(name = "type") val type: ActivityTypeDto?,
    @Json(name = "confidence") val confidence: Int
)
