/*
 * Carries an order id and a minute count under Moshi-mapped keys.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class AdjustPickupReq(
    @Json(name = "orderId") var orderId: Long,
    @Json(name = "minutes") var minutes: Int,
)
