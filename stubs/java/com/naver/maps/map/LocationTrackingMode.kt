// Stand-in for the Naver Map SDK's LocationTrackingMode. The stand-in has no location source, so the map
// never follows the device: None is the only mode.
package com.naver.maps.map

enum class LocationTrackingMode {
    None
}
