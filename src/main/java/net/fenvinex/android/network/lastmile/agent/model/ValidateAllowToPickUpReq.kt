package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

/**
 * 배송 주문에 대해 수락이 가능한 기사인지 판별하기 위한 요청
 *
 * @property orderId 수락 가능 여부를 조회하고자 하는 오더 ID
 */
data class ValidateAllowToPickUpReq(
    @Json(name = "orderId") val orderId: Long
)
