// Stand-in for the Naver Map SDK's OnMapReadyCallback: receives the map once it can be used.
package com.naver.maps.map

fun interface OnMapReadyCallback {
    fun onMapReady(naverMap: NaverMap)
}
