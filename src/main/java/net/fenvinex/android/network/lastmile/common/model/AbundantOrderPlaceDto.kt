/*
 * A coordinate pair with an optional place level; latitude and longitude are required numbers, and
 * level may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class AbundantOrderPlaceDto(
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double,
    @Json(name = "level")
    val level: PlaceLevelDto?
) : Serializable
