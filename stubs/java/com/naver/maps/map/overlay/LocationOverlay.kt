// Stand-in for the Naver Map SDK's LocationOverlay: the map's one "you are here" mark, hidden until shown.
package com.naver.maps.map.overlay

import android.graphics.PointF
import com.naver.maps.geometry.LatLng

class LocationOverlay internal constructor() : Overlay() {
    var position: LatLng = LatLng(0.0, 0.0)
    var bearing: Float = 0f
    var icon: OverlayImage? = null
    var anchor: PointF = PointF(0.5f, 0.5f)
    var subIcon: OverlayImage? = null
    var subAnchor: PointF = PointF(0.5f, 1f)

    init {
        isVisible = false
    }
}
