/*
 * Holds one Moshi-mapped location reading: an optional position and its timestamp.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json
import java.util.Date

data class LocationDto(
    @Json(name = "position")
    val position: LatLngDto?,

    @Json(name = "time")
    val time: Date?
)
