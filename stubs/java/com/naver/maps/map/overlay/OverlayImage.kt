// Stand-in for the Naver Map SDK's OverlayImage: an image for a marker or the location overlay.
package com.naver.maps.map.overlay

import androidx.annotation.DrawableRes

class OverlayImage private constructor(val resourceId: Int) {

    override fun equals(other: Any?): Boolean = other is OverlayImage && other.resourceId == resourceId

    override fun hashCode(): Int = resourceId

    companion object {
        @JvmStatic
        fun fromResource(@DrawableRes resourceId: Int): OverlayImage = OverlayImage(resourceId)
    }
}
