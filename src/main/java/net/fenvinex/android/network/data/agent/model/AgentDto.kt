package net.fenvinex.android.network.data.agent.model

import g.i.a.g_2

/**
 * location is annotated with the name currentLatLng; mcashBalance is a non-null Long.
 */
data class AgentDto(
    @g_2(name = "id") val id: String?,
    @g_2(name = "username") val username: String?,
    @g_2(name = "currentLatLng") val location: LatLngDto?,
    @g_2(name = "partnerId") val partnerId: String?,
    @g_2(name = "mcashBalance") val mcashBalance: Long
)
