// Stand-in for the Naver Map SDK's LatLngBounds: the box between a south-west and a north-east corner.
package com.naver.maps.geometry

import java.io.Serializable

data class LatLngBounds(val southWest: LatLng, val northEast: LatLng) : Serializable {

    val northLatitude: Double get() = northEast.latitude
    val southLatitude: Double get() = southWest.latitude
    val eastLongitude: Double get() = northEast.longitude
    val westLongitude: Double get() = southWest.longitude

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(vararg latLngs: LatLng): Builder {
            points.addAll(latLngs)
            return this
        }

        // Throws when no point was included, as there is no box to build.
        fun build(): LatLngBounds {
            require(points.isNotEmpty()) { "No points included" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }
}
