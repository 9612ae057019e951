// Stand-in for the Kakao (Daum) map SDK's MapPOIItem: a marker on the map. The custom image anchor is the
// point of the image, as fractions of its size, that sits on mapPoint.
package net.daum.mf.map.api

import android.graphics.PointF

class MapPOIItem {

    enum class MarkerType {
        BluePin,
        CustomImage
    }

    enum class CalloutBalloonButtonType {
        MainButton
    }

    var itemName: String? = null
    lateinit var mapPoint: MapPoint
    var markerType: MarkerType = MarkerType.BluePin
    var selectedMarkerType: MarkerType = MarkerType.BluePin
    var customImageResourceId: Int = 0
    var customSelectedImageResourceId: Int = 0
    var isCustomImageAutoscale: Boolean = true
    var isShowCalloutBalloonOnTouch: Boolean = true
    var isShowDisclosureButtonOnCalloutBalloon: Boolean = true

    internal val hasMapPoint: Boolean
        get() = ::mapPoint.isInitialized

    internal var customImageAnchor = PointF(0.5f, 1f)
        private set

    fun setCustomImageAnchor(x: Float, y: Float) {
        customImageAnchor = PointF(x, y)
    }
}
