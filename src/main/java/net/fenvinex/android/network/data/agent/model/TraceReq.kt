package net.fenvinex.android.network.data.agent.model

import g.i.a.g_2
import java.util.Date

/**
 * Only lat, lng and charging are non-nullable, so every trace must carry a position and a charging
 * flag; all other fields may be null. Several property names differ from their annotation names,
 * e.g. charging against "isCharging".
 */
data class TraceReq(

    @g_2(name = "externalId") val agentExternalId: String?,
    @g_2(name = "username") val username: String?,
    @g_2(name = "deviceId") val deviceId: String?,
    @g_2(name = "locationCredit") val locationCredit: LocationCreditDto?,
    @g_2(name = "locationCreditDeterminants") val locationCreditDeterminants: List<LocationDto>?,

    @g_2(name = "horizontalAccuracyMeters") val horizontalAccuracyMeters: Double?,
    @g_2(name = "lat") val lat: Double,
    @g_2(name = "lng") val lng: Double,
    @g_2(name = "timestamp") val timestamp: Date?,
    @g_2(name = "locationProvider") val locationProvider: String?,
    @g_2(name = "isCharging") val charging: Boolean,
    @g_2(name = "speed") val speed: Double?,
    @g_2(name = "estimatedSpeed") val estimatedSpeed: Double?,
    @g_2(name = "bearing") val bearing: Double?,
    @g_2(name = "estimatedBearing") val estimatedBearing: Double?,
    @g_2(name = "wifiFingerprint") val wifiFingerprint: List<WifiFingerprintDto>?,
    @g_2(name = "detectedActivities") val activities: List<ActivityScoreDto>?,
)
