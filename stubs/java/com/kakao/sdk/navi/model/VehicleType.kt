// Stand-in for the Kakao SDK's navi VehicleType: the vehicle a route is planned for.
package com.kakao.sdk.navi.model

enum class VehicleType {
    /**
     * Only one of the SDK's vehicle types exists here.
     */
    TWO_WHEEL
}
