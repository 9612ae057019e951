/*
 * Holds one location fix from an agent as a Moshi-mapped data class. Alongside the coordinates it
 * carries identity, accuracy, motion, charging state, Wi-Fi readings and detected activities. The
 * @Json names set the JSON keys, so agentExternalId is sent as "externalId" and charging as
 * "isCharging".
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * Only lat, lng and charging are non-null, so a TraceReq cannot be built without them; every other
 * field may be null.
 */
data class TraceReq(

    @Json(name = "externalId") val agentExternalId: String?,
    @Json(name = "username") val username: String?,
    @Json(name = "deviceId") val deviceId: String?,
    @Json(name = "locationCredit") val locationCredit: LocationCreditDto?,
    @Json(name = "locationCreditDeterminants") val locationCreditDeterminants: List<LocationDto>?,

    @Json(name = "horizontalAccuracyMeters") val horizontalAccuracyMeters: Double?,
    @Json(name = "lat") val lat: Double,
    @Json(name = "lng") val lng: Double,
    @Json(name = "timestamp") val timestamp: Date?,
    @Json(name = "locationProvider") val locationProvider: String?,
    @Json(name = "isCharging") val charging: Boolean,
    @Json(name = "speed") val speed: Double?,
    @Json(name = "estimatedSpeed") val estimatedSpeed: Double?,
    @Json(name = "bearing") val bearing: Double?,
    @Json(name = "estimatedBearing") val estimatedBearing: Double?,
    @Json(name = "wifiFingerprint") val wifiFingerprint: List<WifiFingerprintDto>?,
    @Json(name = "detectedActivities") val activities: List<ActivityScoreDto>?,
)
