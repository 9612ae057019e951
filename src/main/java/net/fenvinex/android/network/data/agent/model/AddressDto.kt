package net.fenvinex.android.network.data.agent.model

import g.i.a.g_2

/**
 * Every field is nullable, so any part of the address may be absent.
 */
data class AddressDto(
    @g_2(name = "bunjiAddress") val bunjiAddress: String?,
    @g_2(name = "citydo") val citydo: String?,
    @g_2(name = "gugun") val gugun: String?,
    @g_2(name = "roadAddress") val roadAddress: String?,
    @g_2(name = "zipCode") val zipCode: String?,
    @g_2(name = "userInputAddress") val userInputAddress: String?
)
