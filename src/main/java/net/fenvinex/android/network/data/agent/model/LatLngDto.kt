package net.fenvinex.android.network.data.agent.model

import g.i.a.g_2

/**
 * Both are non-null Doubles with no range check here; lat comes before lng.
 */
data class LatLngDto(
    @g_2(name = "lat") val lat: Double,
    @g_2(name = "lng") val lng: Double
)
