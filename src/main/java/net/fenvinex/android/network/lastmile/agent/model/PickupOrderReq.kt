package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

/**
 * Both fields are non-nullable, so every request carries an order id and a duration.
 */
data class PickupOrderReq(
    @Json(name = "orderId") var orderId: Long,
    @Json(name = "minutesTilComplete") var minutesTilComplete: Int // 픽업을 완료하는 데 걸리는 시간 (min)
)
