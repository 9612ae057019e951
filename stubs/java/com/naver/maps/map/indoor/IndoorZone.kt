// Stand-in for the Naver Map SDK's IndoorZone: a building's floors, lowest first.
package com.naver.maps.map.indoor

data class IndoorZone(val zoneId: String, val levels: List<IndoorLevel>)
