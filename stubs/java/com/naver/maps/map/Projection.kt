// Stand-in for the Naver Map SDK's Projection: turns map coordinates into points of the MapView and back,
// by the camera's current position.
package com.naver.maps.map

import android.graphics.PointF
import com.naver.maps.geometry.LatLng

class Projection internal constructor(private val map: NaverMap) {
    fun toScreenLocation(coord: LatLng): PointF = map.toScreenLocation(coord)

    fun fromScreenLocation(point: PointF): LatLng = map.fromScreenLocation(point)
}
