/*
 * Moshi request body for a receipt SMS: order id, recipient and authorization number, the last two
 * nullable.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class SendReceiptSmsReq(
    @Json(name = "orderId")
    val orderId: Long,
    @Json(name = "recipient")
    val recipient: String?,
    @Json(name = "authorizationNumber")
    val authorizationNumber: String?
)
