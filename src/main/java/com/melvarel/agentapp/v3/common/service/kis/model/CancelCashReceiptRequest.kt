/*
 * Builds the Bundle that asks for a cash-receipt cancellation. build() copies the request fields
 * into string and int entries and adds the fixed values type "cash" and mode "cancel".
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 현금영수증 취소
 */
data class CancelCashReceiptRequest(
    override val packageName: String,
    override val orderId: Long,
    val historyId: Long,
    val uuid: String,
    val approvalNo: String,
    val approvalDate: Date,
    val bizNo: String,
    val serialNo: String,
    val downPasswordNo: String,
    val amount: Int,
    val localNo: String = "02", // 02:서울 xx:  각 지역별 국번 넣기(02, 032, 051,,,,)
    val taxFree: Int = 0,
    val fee: Int = 0,
    val cashReceiptType: CashReceiptType = CashReceiptType.PERSONAL,
    val cashReceiptNo: String
) : TransactionRequest {
    override fun build(): Bundle = Bundle().apply {
        putString("agencyApp", packageName)
        // The uuid entry packs seven values, joined with ":", into one string: the transaction
        // type name, package name, uuid, order id, amount, history id and receipt type code.
        putString(
            "uuid",
            listOf(
                TransactionType.CANCEL_CASH_RECEIPT.name,
                packageName,
                uuid,
                orderId.toString(),
                amount.toString(),
                historyId.toString(),
                cashReceiptType.code
            ).joinToString(":")
        )
        putString("approvalNo", approvalNo)
        // The approval date is written as six digits, two each for year, month and day. A new
        // formatter is made on each call.
        putString(
            "approvalDate",
            SimpleDateFormat("yyMMdd", Locale.getDefault()).format(approvalDate)
        )
        putString("type", "cash")
        putString("mode", "cancel")
        putString("bizNo", bizNo)
        putString("serialNo", serialNo) // 단말기 번호 가맹점 식별자용
        putString("downPasswordNo", downPasswordNo) // 밴사별 KEY
        // Amount, taxFree and fee are stored as ints, while every other entry is a string.
        putInt("amount", amount)
        putString("localNo", localNo)
        putInt("taxFree", taxFree) // 면세
        putInt("fee", fee)
        putString("cashReceiptType", cashReceiptType.code)
        putString("cashReceiptNo", cashReceiptNo)
    }
}
