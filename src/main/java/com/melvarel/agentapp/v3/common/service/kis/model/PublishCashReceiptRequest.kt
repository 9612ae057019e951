/*
 * Builds the Bundle of extras for issuing a cash receipt from the request's identifiers, amounts
 * and receipt details, marked with type "cash" and mode "pay". localNo, taxFree and fee default to
 * "02", 0 and 0.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Bundle

data class PublishCashReceiptRequest(
    override val packageName: String,
    override val orderId: Long,
    val uuid: String,
    val historyId: Long,
    val bizNo: String,
    val serialNo: String,
    val downPasswordNo: String,
    val amount: Int,
    val cashReceiptNo: String,
    val cashReceiptType: CashReceiptType,
    val localNo: String = "02",
    val taxFree: Int = 0,
    val fee: Int = 0,
) : TransactionRequest {
    override fun build(): Bundle =
        Bundle().apply {
            putString("agencyApp", packageName)
            // The uuid joins seven parts with colons in a fixed order: the enum name, package
            // name, the caller-given uuid, order id, amount, history id and receipt type code. For
            // example, orderId 7, amount 500 and historyId 3 give ":7:500:3:" followed by the
            // code.
            putString(
                "uuid",
                listOf(
                    TransactionType.PUBLISH_CASH_RECEIPT.name,
                    packageName,
                    uuid,
                    orderId.toString(),
                    amount.toString(),
                    historyId.toString(),
                    cashReceiptType.code,
                ).joinToString(":"),
            )
            putString("type", "cash")
            putString("mode", "pay")
            putString("bizNo", bizNo)
            putString("serialNo", serialNo)
            putString("downPasswordNo", downPasswordNo)
            putInt("amount", amount)
            putString("localNo", localNo)
            putInt("taxFree", taxFree)
            putInt("fee", fee)
            // The receipt type code is sent both under this key and as the last part of the uuid.
            putString("cashReceiptType", cashReceiptType.code)
            putString("cashReceiptNo", cashReceiptNo)
        }
}
