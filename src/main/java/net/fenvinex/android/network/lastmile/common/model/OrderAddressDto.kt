package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * Address of an order's origin or destination. latLng is always given; the text parts may be null.
 */
data class OrderAddressDto(
    val cityDo: String?,
    val guGun: String?,
    val eupMyunDong: String?,
    val ri: String?,
    val bunjiNo: String?,
    val bunjiAddress: String?,
    val roadAddress: String?,
    // The detail part the customer typed (building, floor, room).
    val baseAddress: String?,
    val zipcode: String?,
    val latLng: LatLngDto
) : Serializable
