/*
 * Moshi request body describing a payment transaction for an order: amount, relay type, payment
 * mode and transaction type, each nullable, beside a required order id. The JSON keys match the
 * property names one for one.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.MoneyDto
import net.fenvinex.android.network.lastmile.common.model.PaymentModeDto
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto
import net.fenvinex.android.network.lastmile.common.model.PaymentTransactionTypeDto

data class SubmitPaymentTransactionRequestReq(
    @Json(name = "orderId")
    val orderId: Long,
    @Json(name = "amount")
    val amount: MoneyDto?,
    @Json(name = "paymentRelayType")
    val paymentRelayType: PaymentRelayTypeDto?,
    @Json(name = "paymentMode")
    val paymentMode: PaymentModeDto?,
    @Json(name = "transactionType")
    val transactionType: PaymentTransactionTypeDto?
)
