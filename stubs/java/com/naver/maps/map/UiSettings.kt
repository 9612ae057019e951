// Stand-in for the Naver Map SDK's UiSettings: the map's own controls. The stand-in draws no logo; it keeps
// the logo's margins as set.
package com.naver.maps.map

class UiSettings internal constructor(options: NaverMapOptions) {
    internal val logoMargin: IntArray = options.logoMargin.copyOf()

    fun setLogoMargin(left: Int, top: Int, right: Int, bottom: Int) {
        logoMargin[0] = left
        logoMargin[1] = top
        logoMargin[2] = right
        logoMargin[3] = bottom
    }
}
