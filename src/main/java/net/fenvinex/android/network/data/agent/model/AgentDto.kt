/*
 * Moshi-mapped agent record in which the JSON key currentLatLng feeds location, and mcashBalance
 * is a non-null Long, unlike the nullable fields.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json

data class AgentDto(
    @Json(name = "id") val id: String?,
    @Json(name = "username") val username: String?,
    @Json(name = "currentLatLng") val location: LatLngDto?,
    @Json(name = "partnerId") val partnerId: String?,
    @Json(name = "mcashBalance") val mcashBalance: Long
)
