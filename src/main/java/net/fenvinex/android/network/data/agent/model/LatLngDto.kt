/*
 * Moshi-mapped coordinate pair with non-null Double latitude and longitude.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json

data class LatLngDto(
    @Json(name = "lat") val lat: Double,
    @Json(name = "lng") val lng: Double
)
