// Stand-in for the Kakao (Daum) map SDK's MapPointBounds: the box around some map points, given by its
// bottom-left and top-right corners.
package net.daum.mf.map.api

class MapPointBounds(val bottomLeft: MapPoint, val topRight: MapPoint) {

    // The smallest box holding all the points; there must be at least one.
    constructor(points: Array<MapPoint>) : this(
        MapPoint.mapPointWithGeoCoord(
            points.minOf { it.mapPointGeoCoord.latitude },
            points.minOf { it.mapPointGeoCoord.longitude }
        ),
        MapPoint.mapPointWithGeoCoord(
            points.maxOf { it.mapPointGeoCoord.latitude },
            points.maxOf { it.mapPointGeoCoord.longitude }
        )
    )
}
