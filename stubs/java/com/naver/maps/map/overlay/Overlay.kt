// Stand-in for the Naver Map SDK's Overlay: something placed on a NaverMap. Setting map adds it to that map
// (and takes it off the one before); null takes it off.
package com.naver.maps.map.overlay

import com.naver.maps.map.NaverMap

abstract class Overlay {

    fun interface OnClickListener {
        // Returns true when the click was handled, so it goes no further.
        fun onClick(overlay: Overlay): Boolean
    }

    var map: NaverMap? = null
        set(value) {
            val old = field
            if (old === value) return
            field = value
            old?.removeOverlay(this)
            value?.addOverlay(this)
        }

    var zIndex: Int = 0
    var isVisible: Boolean = true
    var tag: Any? = null

    internal var clickListener: OnClickListener? = null
        private set

    fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }
}
