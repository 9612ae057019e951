/*
 * Moshi request body pairing an order id with a mutable minute count.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class SetExpectedDeliveryTimeReq(
    @Json(name = "orderId")
    val orderId: Long,
    @Json(name = "minutesTilComplete")
    var minutesTilComplete: Int
)
