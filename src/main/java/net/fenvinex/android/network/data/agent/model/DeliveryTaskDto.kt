/*
 * Moshi-mapped delivery stop that pairs an optional coordinate with an optional address.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json

data class DeliveryTaskDto(
    @Json(name = "latLng") val latLng: LatLngDto?,
    @Json(name = "address") val address: AddressDto?
)
