// Stand-in for the Kakao SDK's navi Location: a named destination; x is the longitude, y the latitude.
package com.kakao.sdk.navi.model

data class Location(val name: String, val x: String, val y: String)
