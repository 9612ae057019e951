// Stand-in for the Kakao (Daum) map SDK's MapCircle: a circle on the map; radius in metres.
package net.daum.mf.map.api

class MapCircle(val center: MapPoint, val radius: Int, val strokeColor: Int, val fillColor: Int)
