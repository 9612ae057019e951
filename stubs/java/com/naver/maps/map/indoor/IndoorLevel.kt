// Stand-in for the Naver Map SDK's IndoorLevel: one floor of an indoor zone, with its display name.
package com.naver.maps.map.indoor

data class IndoorLevel(val name: String, val view: IndoorView)
