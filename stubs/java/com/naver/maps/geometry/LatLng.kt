// Stand-in for the Naver Map SDK's LatLng: a WGS84 coordinate.
package com.naver.maps.geometry

import java.io.Serializable

data class LatLng(val latitude: Double, val longitude: Double) : Serializable
