// Stand-in for the Naver Map SDK's Marker: an icon at a coordinate. The anchor is the point of the icon
// that sits on the coordinate, (0.5, 1) being the middle of its bottom edge.
package com.naver.maps.map.overlay

import android.graphics.PointF
import com.naver.maps.geometry.LatLng

class Marker : Overlay() {
    var position: LatLng? = null
    var icon: OverlayImage? = null
    var anchor: PointF = PointF(0.5f, 1f)
    var isFlat: Boolean = false
    var isHideCollidedSymbols: Boolean = false
}
