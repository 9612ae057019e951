// Stand-in for the Naver Map SDK's InfoWindow: a view shown above a marker. open asks the adapter for the
// view and shows it on the marker's map; close takes it away.
package com.naver.maps.map.overlay

import android.view.View

class InfoWindow : Overlay() {

    abstract class ViewAdapter {
        abstract fun getView(infoWindow: InfoWindow): View
    }

    var adapter: ViewAdapter? = null
    // Pixels between the marker's icon and the window
    var offsetY: Int = 0

    var marker: Marker? = null
        private set

    // Opens on a marker that is on a map; reopening on another marker moves the window.
    fun open(marker: Marker) {
        val markerMap = requireNotNull(marker.map) { "marker is not on a map" }
        val viewAdapter = requireNotNull(adapter) { "no adapter" }
        if (map !== markerMap) map = null
        this.marker = marker
        map = markerMap
        markerMap.showInfoWindow(this, viewAdapter.getView(this))
    }

    fun close() {
        marker = null
        map = null
    }
}
