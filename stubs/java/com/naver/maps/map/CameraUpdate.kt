// Stand-in for the Naver Map SDK's CameraUpdate: a camera move to run with NaverMap.moveCamera, with its
// animation.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds

class CameraUpdate private constructor(private val resolver: (NaverMap) -> CameraPosition) {

    internal var animation: CameraAnimation = CameraAnimation.None
        private set
    internal var duration: Long = DEFAULT_ANIMATION_DURATION
        private set

    @JvmOverloads
    fun animate(animation: CameraAnimation, duration: Long = DEFAULT_ANIMATION_DURATION): CameraUpdate {
        this.animation = animation
        this.duration = duration
        return this
    }

    // The position the camera ends at, on the given map
    internal fun resolve(map: NaverMap): CameraPosition = resolver(map)

    companion object {
        internal const val DEFAULT_ANIMATION_DURATION = 300L

        @JvmStatic
        fun scrollTo(target: LatLng): CameraUpdate =
            CameraUpdate { it.cameraPosition.copy(target = target) }

        @JvmStatic
        fun withParams(params: CameraUpdateParams): CameraUpdate =
            CameraUpdate { params.applyTo(it.cameraPosition) }

        // Centres the bounds and zooms so they fit the map with the given padding on each side.
        @JvmStatic
        fun fitBounds(bounds: LatLngBounds, padding: Int): CameraUpdate =
            CameraUpdate { it.positionFitting(bounds, padding) }
    }
}
