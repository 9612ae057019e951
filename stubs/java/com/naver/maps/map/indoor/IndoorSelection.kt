// Stand-in for the Naver Map SDK's IndoorSelection: the indoor zone in focus and its shown level. The
// stand-in map has no indoor map data, so no zone comes into focus on its own.
package com.naver.maps.map.indoor

data class IndoorSelection(val zone: IndoorZone, val level: IndoorLevel)
