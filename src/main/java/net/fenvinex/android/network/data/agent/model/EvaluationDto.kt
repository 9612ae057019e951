/*
 * Moshi-mapped order score, in which the JSON key isRecommended maps to the property recommended.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json

data class EvaluationDto(
    @Json(name = "orderId") val orderId: String?,
    @Json(name = "score") val score: Double,
    @Json(name = "isRecommended") val recommended: Boolean
)
