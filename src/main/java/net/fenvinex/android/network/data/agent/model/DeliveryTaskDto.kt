package net.fenvinex.android.network.data.agent.model

import g.i.a.g_2

/**
 * The coordinate and the address may each be null independently.
 */
data class DeliveryTaskDto(
    @g_2(name = "latLng") val latLng: LatLngDto?,
    @g_2(name = "address") val address: AddressDto?
)
