package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Bundle
import androidx.core.os.bundleOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class MakeCardPaymentRequest(
    override val packageName: String,
    override val orderId: Long,

    val uuid: String,
    val bizNo: String,
    val serialNo: String,
    val downPasswordNo: String,
    val amount: Int,
    val localNo: String = "02",
    val taxFree: Int = 0,
    val fee: Int = 0,
    val installment: Int? = null
) : TransactionRequest {
    /**
     * The uuid entry packs type, package, uuid, orderId and amount joined by ":", e.g.
     * "MAKE_CARD_PAYMENT:pkg:abc:42:1000". The response's create() splits on ":" to recover these
     * fields, so a ":" inside packageName or uuid would shift them.
     */
    override fun build(): Bundle = bundleOf(
        "agencyApp" to packageName, // 에이전시 앱 패키지 명
        "uuid" to listOf(
            TransactionType.MAKE_CARD_PAYMENT.name,
            packageName,
            uuid,
            orderId.toString(),
            amount.toString()
        ).joinToString(":"),

        "type" to "card", // 결제 수단
        "mode" to "pay", // 결제 (pay)

        "bizNo" to bizNo, // 사업자 번호
        "serialNo" to serialNo, // 리더기 일련번호
        "downPasswordNo" to downPasswordNo, // 다운로드 비밀번호
        "amount" to amount, // 거래 금액
        "localNo" to localNo, // 사업장번호
        "taxFree" to taxFree, // 면세 금액
        "fee" to fee, // 수수료 금액

        "tranDate" to SimpleDateFormat("yyMMdd", Locale.getDefault()).format(Date()), // 거래 일자 yyMMdd
        "duplicateTrans" to true // 중복 거래 발생 체크 여부 (true - 중복 거래 체크, false -  중복거래 체크안함)
    ).apply {
        // 할부개월 (optional), 값이 있을 때만 넣는다.
        installment?.let { putInt("installment", it) }
    }
}
