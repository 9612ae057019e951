/*
 * Names the two map SDKs an order map can be drawn with.
 */
package com.melvarel.agentapp.v3.common.model

/**
 * The map SDK the order maps are drawn with.
 */
enum class MapType {
    NAVER, DAUM
}
