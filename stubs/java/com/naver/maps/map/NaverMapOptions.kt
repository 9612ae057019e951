// Stand-in for the Naver Map SDK's NaverMapOptions: the settings a MapFragment creates its map with.
package com.naver.maps.map

import android.view.Gravity
import com.naver.maps.geometry.LatLng
import java.io.Serializable

class NaverMapOptions : Serializable {
    // Seoul City Hall, the SDK's default camera
    internal var cameraPosition = CameraPosition(LatLng(37.5666102, 126.9783881), 14.0)
    internal var logoGravity = Gravity.BOTTOM or Gravity.START
    internal var logoMargin = intArrayOf(0, 0, 0, 0)
    internal var mapType = NaverMap.MapType.Basic
    internal var logoClickEnabled = true
    internal var indoorEnabled = false
    internal var indoorLevelPickerEnabled = true
    internal var compassEnabled = true
    internal var locationButtonEnabled = false
    internal var zoomControlEnabled = true
    internal var buildingHeight = 1.0f
    internal var scaleBarEnabled = true
    /**
     * This set starts empty here; the SDK starts with only the building layer group enabled.
     */
    internal var enabledLayerGroups = setOf<String>()

    fun camera(camera: CameraPosition): NaverMapOptions = apply { cameraPosition = camera }

    fun logoGravity(gravity: Int): NaverMapOptions = apply { logoGravity = gravity }

    fun logoMargin(left: Int, top: Int, right: Int, bottom: Int): NaverMapOptions =
        apply { logoMargin = intArrayOf(left, top, right, bottom) }

    fun mapType(type: NaverMap.MapType): NaverMapOptions = apply { mapType = type }

    fun logoClickEnabled(enabled: Boolean): NaverMapOptions = apply { logoClickEnabled = enabled }

    fun indoorEnabled(enabled: Boolean): NaverMapOptions = apply { indoorEnabled = enabled }

    fun indoorLevelPickerEnabled(enabled: Boolean): NaverMapOptions = apply { indoorLevelPickerEnabled = enabled }

    fun compassEnabled(enabled: Boolean): NaverMapOptions = apply { compassEnabled = enabled }

    fun locationButtonEnabled(enabled: Boolean): NaverMapOptions = apply { locationButtonEnabled = enabled }

    fun zoomControlEnabled(enabled: Boolean): NaverMapOptions = apply { zoomControlEnabled = enabled }

    // 0 draws buildings flat, 1 at full height
    fun buildingHeight(height: Float): NaverMapOptions = apply { buildingHeight = height.coerceIn(0f, 1f) }

    fun scaleBarEnabled(enabled: Boolean): NaverMapOptions = apply { scaleBarEnabled = enabled }

    fun enabledLayerGroups(vararg groups: String): NaverMapOptions = apply { enabledLayerGroups = groups.toSet() }
}
