/*
 * Request body naming the single order whose pickup adjustments are wanted.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class FindPickupAdjustmentsReq(
    @Json(name = "orderId") var orderId: Long,
)
