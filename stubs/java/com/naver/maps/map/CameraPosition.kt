// Stand-in for the Naver Map SDK's CameraPosition: where the camera looks, how close, how tilted and turned.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng
import java.io.Serializable

data class CameraPosition @JvmOverloads constructor(
    val target: LatLng,
    val zoom: Double,
    val tilt: Double = 0.0,
    val bearing: Double = 0.0
) : Serializable
