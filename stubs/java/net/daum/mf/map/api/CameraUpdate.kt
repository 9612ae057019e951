// Stand-in for the Kakao (Daum) map SDK's CameraUpdate: a camera move for MapView.moveCamera, made by
// CameraUpdateFactory.
package net.daum.mf.map.api

class CameraUpdate internal constructor(internal val bounds: MapPointBounds, internal val padding: Int)
