/*
 * Turns the details of an approved card payment into an Android Bundle for a card cancellation
 * request, with fixed type and mode values and a composite uuid.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CancelCardPaymentRequest(
    override val packageName: String,
    override val orderId: Long,
    val uuid: String,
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
    override fun build() = Bundle().apply {
        putString("agencyApp", packageName)
        // The uuid joins five parts with colons: the transaction type name, package name, the
        // given uuid, order id and amount, so orderId 42 and amount 1000 end in ":42:1000".
        putString("uuid", listOf(TransactionType.CANCEL_CARD_PAYMENT.name, packageName, uuid, orderId.toString(), amount.toString()).joinToString(":"))
        putString("approvalNo", approvalNo)
        // Formats the approval date as a two-digit year, month and day, using the device's default
        // locale.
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
        // The installment key is added only when a value is given.
        installment?.let { putInt("installment", it) }
    }
}
