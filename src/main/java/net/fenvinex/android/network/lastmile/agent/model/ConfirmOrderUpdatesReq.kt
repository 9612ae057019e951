/*
 * Request body pairing an order id with the id of the last order update confirmed.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class ConfirmOrderUpdatesReq(
        @Json(name="orderId") val orderId: Long,
        @Json(name="lastConfirmedUpdateId") val lastConfirmedUpdateId: Long
)
