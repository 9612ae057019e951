/*
 * Describes an order's pick-up task from JSON: where it is, by coordinates and address, and when
 * it was requested, available and picked up.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json
import java.util.Date

data class PickUpTaskDto(
    @Json(name = "id")
    val id: String?,

    @Json(name = "latLng")
    val latLng: LatLngDto?,

    @Json(name = "address")
    val address: AddressDto?,

    @Json(name = "requestedPickUpAt")
    val requestedPickUpAt: Date?,

    @Json(name = "pickUpAvailableAt")
    val pickUpAvailableAt: Date?,

    @Json(name = "pickedUpAt")
    val pickedUpAt: Date?
)
