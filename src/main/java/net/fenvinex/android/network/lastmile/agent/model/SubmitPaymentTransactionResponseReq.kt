/*
 * A Moshi-mapped request body reporting a payment transaction's result for one order: request and
 * approval numbers, approval time, method, reply code and message, plus optional card and
 * cash-receipt details.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.PaymentTransactionMethodDto

/**
 * Only orderId is non-null; the first seven parameters have no defaults, so callers must pass them
 * even as null, while the card and cash-receipt fields default to null.
 */
data class SubmitPaymentTransactionResponseReq(
    @Json(name = "orderId") val orderId: Long,
    @Json(name = "requestNo") val requestNo: String?,
    @Json(name = "approvalNo") val approvalNo: String?,
    @Json(name = "approvalAt") val approvalAt: Date?,
    @Json(name = "transactionMethod") val transactionMethod: PaymentTransactionMethodDto?,
    @Json(name = "replyCode") val replyCode: String?,
    @Json(name = "replyMsg") val replyMsg: String?,
    @Json(name = "cardCompany") val cardCompany: String? = null,
    @Json(name = "cardCompanyCode") val cardCompanyCode: String? = null,
    @Json(name = "issuerCompany") val issuerCompany: String? = null,
    @Json(name = "issuerCompanyCode") val issuerCompanyCode: String? = null,
    @Json(name = "cardNo") val cardNo: String? = null,
    @Json(name = "cashReceiptNo") val cashReceiptNo: String? = null,
    @Json(name = "cashReceiptType") val cashReceiptType: CashReceiptTypeDto? = null
)
