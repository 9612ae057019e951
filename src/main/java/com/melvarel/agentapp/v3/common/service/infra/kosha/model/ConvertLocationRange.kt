/*
 * Turns an optional location into a latitude/longitude bounding box reaching 10,000 m from the
 * centre each way, computed once at construction.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha.model

import android.location.Location

class ConvertLocationRange(location : Location?) {

    var minLatitude = 0.0
    var maxLatitude = 0.0
    var minLongitude = 0.0
    var maxLongitude = 0.0

    init {
        // A null location leaves all four bounds at 0.0.
        location?.let{
            val latDifVal = latitudeInDifference()
            val lonDifVal = longitudeInDifference(it.latitude)
            minLatitude = it.latitude - latDifVal
            maxLatitude = it.latitude + latDifVal
            minLongitude = it.longitude - lonDifVal
            maxLongitude = it.longitude + lonDifVal
        }
    }

    // 위도의 차
    private fun latitudeInDifference(diff: Int = defaultDiff): Double {
        // Converts metres to degrees along a meridian: 10000 * 360 / (2π * 6371000) ≈ 0.0899°.
        return diff * 360.0 / (2f * Math.PI * earthRadius)
    }

    // 경도의 차
    private fun longitudeInDifference(latitude: Double, diff: Int = defaultDiff): Double {
        // Dividing by cos(latitude) widens the span as meridians converge; at 60° cos is 0.5, so
        // 10 km ≈ 0.18°.
        return diff * 360.0 / (2f * Math.PI * earthRadius * Math.cos(Math.toRadians(latitude)))
    }

    companion object {
        private const val defaultDiff = 10000
        private const val earthRadius = 6371000
    }
}
