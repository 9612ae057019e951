package net.fenvinex.android.network.data.agent.model

import g.i.a.Key
import java.util.Date

/**
 * Every field is nullable, including id, so callers must handle a partially filled task.
 */
data class PickUpTaskDto(
    @Key(name = "id")
    val id: String?,

    @Key(name = "latLng")
    val latLng: LatLngDto?,

    @Key(name = "address")
    val address: AddressDto?,

    @Key(name = "requestedPickUpAt")
    val requestedPickUpAt: Date?,

    @Key(name = "pickUpAvailableAt")
    val pickUpAvailableAt: Date?,

    @Key(name = "pickedUpAt")
    val pickedUpAt: Date?
)
