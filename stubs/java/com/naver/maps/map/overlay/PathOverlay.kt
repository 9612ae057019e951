// Stand-in for the Naver Map SDK's PathOverlay: a line through coordinates, with an outline. Widths in px.
package com.naver.maps.map.overlay

import android.graphics.Color
import com.naver.maps.geometry.LatLng

class PathOverlay : Overlay() {
    // A path needs at least two coordinates.
    var coords: List<LatLng> = emptyList()
        set(value) {
            require(value.size >= 2) { "coords.size() < 2" }
            field = value.toList()
        }
    var color: Int = Color.WHITE
    var width: Int = 0
    var outlineColor: Int = Color.BLACK
    var outlineWidth: Int = 0
}
