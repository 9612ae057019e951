// Stand-in for the Kakao (Daum) map SDK's MapPolyline: a line through map points, in the order added.
package net.daum.mf.map.api

import android.graphics.Color

class MapPolyline {
    var lineColor: Int = Color.BLACK

    private val points = mutableListOf<MapPoint>()

    fun addPoints(points: Array<MapPoint>) {
        this.points.addAll(points)
    }
}
