// Stand-in for the Kakao SDK's navi NaviOption: how Kakao Navi should plan the route.
package com.kakao.sdk.navi.model

data class NaviOption(
    val coordType: CoordType? = null,
    val vehicleType: VehicleType? = null,
    val rpOption: RpOption? = null
)
