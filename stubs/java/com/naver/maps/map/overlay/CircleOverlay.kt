// Stand-in for the Naver Map SDK's CircleOverlay: a filled circle; radius in metres.
package com.naver.maps.map.overlay

import android.graphics.Color
import com.naver.maps.geometry.LatLng

class CircleOverlay : Overlay() {
    var center: LatLng = LatLng(0.0, 0.0)
    var radius: Double = 0.0
    var color: Int = Color.WHITE
}
