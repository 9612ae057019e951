// Stand-in for the Kakao (Daum) map SDK's CameraUpdateFactory: builds camera moves.
package net.daum.mf.map.api

object CameraUpdateFactory {

    // Shows the whole box, keeping padding pixels free on each side.
    @JvmStatic
    fun newMapPointBounds(bounds: MapPointBounds, padding: Int): CameraUpdate = CameraUpdate(bounds, padding)
}
