/*
 * Request body sending one order ID under the JSON key orderId.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class AllowToPickUpReq(
    @Json(name = "orderId") val orderId: Long
)
