/*
 * Turns the fields of a card payment cancellation into the Bundle of string and int extras that
 * build() returns, under fixed keys and marked with type "card" and mode "cancel". localNo,
 * taxFree and fee fall back to "02", 0 and 0 when the caller does not give them.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class NavigateCardPaymentCancelReceiptRequest(
    override val packageName: String,
    override val orderId: Long,
    val approvalNo: String,
    val approvalDate: Date,
    val bizNo: String,
    val serialNo: String,
    val downPasswordNo: String,
    val amount: Int,
    val localNo: String = "02",
    val taxFree: Int = 0,
    val fee: Int = 0,
    val installment: Int? = null,
) : TransactionRequest {
    override fun build(): Bundle =
        Bundle().apply {
            putString("agencyApp", packageName)
            // The uuid joins the transaction type, package name, order id and amount with colons
            // in that order, so orderId 42 and amount 1000 make it end in ":42:1000".
            putString(
                "uuid",
                listOf(
                    TransactionType.NAVIGATE_CARD_PAYMENT_CANCEL_RECEIPT,
                    packageName,
                    orderId.toString(),
                    amount.toString(),
                ).joinToString(":"),
            )
            putString("approvalNo", approvalNo)
            // approvalDate is sent as a two-digit year, month and day with no separators,
            // formatted with the device's default locale.
            putString("approvalDate", SimpleDateFormat("yyMMdd", Locale.getDefault()).format(approvalDate))
            putString("type", "card")
            putString("mode", "cancel")
            putString("bizNo", bizNo)
            putString("serialNo", serialNo)
            putString("downPasswordNo", downPasswordNo)
            putInt("amount", amount)
            putString("localNo", localNo)
            putInt("taxFree", taxFree)
            putInt("fee", fee)

            // installment is written only when it is non-null; otherwise the key is left out of
            // the Bundle entirely rather than sent with a default value.
            installment?.let { installment -> putInt("installment", installment) }
        }
}
