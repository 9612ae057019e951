// Stand-in for the Kakao SDK's navi CoordType: the coordinate system of a destination.
package com.kakao.sdk.navi.model

enum class CoordType {
    /**
     * Only WGS84 exists here; the SDK also has KATEC.
     */
    WGS84
}
