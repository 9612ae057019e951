// Stand-in for the Naver Map SDK's IndoorView: names one level of one indoor zone.
package com.naver.maps.map.indoor

data class IndoorView(val zoneId: String, val levelId: String)
