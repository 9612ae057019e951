/*
 * Holds a latitude, longitude and timestamp, which Moshi maps to same-named JSON keys. @Keep stops
 * shrinking from renaming them.
 */
package com.melvarel.agentapp.v3.common.service.android.background

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
data class SimpleLocation(
    @Json(name = "latitude") val latitude:Double,
    @Json(name = "longitude") val longitude:Double,
    @Json(name = "timestamp") val timestamp:Date
)
