/*
 * Moshi request body pairing a payment history id with a nullable request number.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class SubmitCashReceiptReq(
    @Json(name = "paymentHistoryId")
    val paymentHistoryId: Long,
    @Json(name = "requestNo")
    val requestNo: String?
)
