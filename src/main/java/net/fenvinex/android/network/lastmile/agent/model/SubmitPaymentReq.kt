/*
 * Moshi request body attaching a nullable PaymentTransactionInfoDto, under the "transaction" key,
 * to an order id.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.PaymentTransactionInfoDto

data class SubmitPaymentReq(
    @Json(name = "orderId")
    val orderId: Long,
    @Json(name = "transaction")
    val transaction: PaymentTransactionInfoDto?
)
