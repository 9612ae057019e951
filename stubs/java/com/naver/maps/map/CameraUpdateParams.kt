// Stand-in for the Naver Map SDK's CameraUpdateParams: the parts of a camera position to change; the rest
// stays as it is.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng

class CameraUpdateParams {
    private var target: LatLng? = null
    private var zoom: Double? = null
    private var tilt: Double? = null
    private var bearing: Double? = null

    fun scrollTo(target: LatLng): CameraUpdateParams = apply { this.target = target }

    fun zoomTo(zoom: Double): CameraUpdateParams = apply { this.zoom = zoom }

    fun tiltTo(tilt: Double): CameraUpdateParams = apply { this.tilt = tilt }

    fun rotateTo(bearing: Double): CameraUpdateParams = apply { this.bearing = bearing }

    internal fun applyTo(position: CameraPosition): CameraPosition = CameraPosition(
        target ?: position.target,
        zoom ?: position.zoom,
        tilt ?: position.tilt,
        bearing ?: position.bearing
    )
}
