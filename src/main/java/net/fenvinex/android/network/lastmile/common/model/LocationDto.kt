package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * Origin or destination of an order. data.agent.model.LocationDto is a different (trace) model.
 */
data class LocationDto(
    val companyName: String?,
    val address: OrderAddressDto,
    val contact: ContactDto?
) : Serializable
