// Stand-in for the Kakao SDK's navi RpOption: the route search option.
package com.kakao.sdk.navi.model

enum class RpOption {
    /**
     * Only one of the SDK's route search options exists here.
     */
    SHORTEST
}
