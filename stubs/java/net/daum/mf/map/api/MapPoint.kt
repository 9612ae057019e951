// Stand-in for the Kakao (Daum) map SDK's MapPoint: a point on the map, made from a WGS84 coordinate.
package net.daum.mf.map.api

class MapPoint private constructor(val mapPointGeoCoord: GeoCoordinate) {

    class GeoCoordinate(@JvmField val latitude: Double, @JvmField val longitude: Double)

    companion object {
        @JvmStatic
        fun mapPointWithGeoCoord(latitude: Double, longitude: Double): MapPoint =
            MapPoint(GeoCoordinate(latitude, longitude))
    }
}
