/*
 * One point as a latitude and longitude pair of Doubles.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

data class LatLngDto(
    val latitude: Double,
    val longitude: Double
) : Serializable
