// Stand-in for the Naver Map SDK's CameraAnimation: how a camera move is animated.
package com.naver.maps.map

/**
 * Only two kinds exist here; the SDK also has Linear and Fly.
 */
enum class CameraAnimation {
    // Jumps at once
    None,
    // Accelerates, then slows down
    Easing
}
