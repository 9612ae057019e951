/*
 * Registers a payment transaction with McashApi and turns the reply into the request model that is
 * later bundled and sent to the payment app. Each public function passes its arguments unchanged
 * to a private submit function. That function builds a SubmitPaymentTransactionRequestReq with the
 * amount in KRW and relay type VAN, varying only the mode and transaction type. It then maps the
 * response's requestNo, together with the caller's fields, into the model. An error from the
 * server call reaches the subscriber of the Single, and no model is produced.
 */
package com.melvarel.agentapp.v3.common.service.kis

import com.melvarel.agentapp.v3.common.service.McashApi
import com.melvarel.agentapp.v3.common.service.kis.model.CancelCardPaymentRequest
import com.melvarel.agentapp.v3.common.service.kis.model.CashReceiptType
import com.melvarel.agentapp.v3.common.service.kis.model.MakeCardPaymentRequest
import com.melvarel.agentapp.v3.common.service.kis.model.PublishCashReceiptRequest
import io.reactivex.Single
import java.util.Date
import net.fenvinex.android.network.lastmile.agent.model.CashReceiptTypeDto
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionRequestReq
import net.fenvinex.android.network.lastmile.common.model.CurrencyDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto
import net.fenvinex.android.network.lastmile.common.model.PaymentModeDto
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto
import net.fenvinex.android.network.lastmile.common.model.PaymentTransactionTypeDto

/**
 * Yields a CancelCardPaymentRequest that carries the server's requestNo.
 */
fun cancelCardPayment(
    mcashApi: McashApi,
    packageName: String,
    orderId: Long,
    approvalNo: String,
    approvalDate: Date,
    bizNo: String,
    serialNo: String,
    downPasswordNo: String,
    amount: Double,
    ): Single<CancelCardPaymentRequest> {
    return submitCancelCardPayment(
        mcashApi,
        packageName,
        orderId,
        approvalNo,
        approvalDate,
        bizNo,
        serialNo,
        downPasswordNo,
        amount
    )
}

/**
 * Yields a MakeCardPaymentRequest built the same way, without approval details.
 */
fun makeCardPayment(
    mcashApi: McashApi,
    packageName: String,
    orderId: Long,
    bizNo: String,
    serialNo: String,
    downPasswordNo: String,
    amount: Double
): Single<MakeCardPaymentRequest> {
    return submitMakeCardPayment(
        mcashApi,
        packageName,
        orderId,
        bizNo,
        serialNo,
        downPasswordNo,
        amount
    )
}

/**
 * cashReceiptType arrives here already converted to the model enum, not as the network DTO.
 */
fun publishCashReceipt(
    mcashApi: McashApi,
    packageName: String,
    orderId: Long,
    receiptId: Long,
    bizNo: String,
    serialNo: String,
    downPasswordNo: String,
    amount: Double,
    cashReceiptPhoneNo: String,
    cashReceiptType: CashReceiptType
): Single<PublishCashReceiptRequest> {
    return submitPublishCashReceipt(
        mcashApi,
        packageName,
        orderId,
        receiptId,
        bizNo,
        serialNo,
        downPasswordNo,
        amount,
        cashReceiptPhoneNo,
        cashReceiptType
    )
}

/**
 * The when is an expression over an enum, so a new CashReceiptTypeDto constant stops compilation
 * here until it is mapped.
 */
fun CashReceiptTypeDto.toCashReceiptType() =
    when (this) {
        CashReceiptTypeDto.EXPENDITURE_EVIDENCE -> CashReceiptType.BUSINESS
        CashReceiptTypeDto.TAX_REDUCTION -> CashReceiptType.PERSONAL
    }


/**
 * Registers the cancellation with mode CANCEL and type CARD. approvalNo and approvalDate are not
 * sent to the server; they go only into the model.
 */
private fun submitCancelCardPayment(
    mcashApi: McashApi,
    packageName: String,
    orderId: Long,
    approvalNo: String,
    approvalDate: Date,
    bizNo: String,
    serialNo: String,
    downPasswordNo: String,
    amount: Double,
): Single<CancelCardPaymentRequest> {
    // MoneyDto keeps the Double amount, while the model below takes amount.toInt(), which
    // truncates toward zero, e.g. 15000.9 becomes 15000.
    return mcashApi.submitPaymentTransactionRequest(
        SubmitPaymentTransactionRequestReq(
            orderId, MoneyDto(amount, CurrencyDto.KRW),
            PaymentRelayTypeDto.VAN, PaymentModeDto.CANCEL,
            PaymentTransactionTypeDto.CARD
        )
    ).map {
        // Only requestNo is taken from the response; every other field comes from the arguments.
        CancelCardPaymentRequest(
            packageName, orderId, it.requestNo,
            approvalNo, approvalDate, bizNo, serialNo,
            downPasswordNo, amount.toInt()
        )
    }
}

/**
 * Same as the cancel path but with mode PAYMENT and no approval details.
 */
private fun submitMakeCardPayment(
    mcashApi: McashApi,
    packageName: String,
    orderId: Long,
    bizNo: String,
    serialNo: String,
    downPasswordNo: String,
    amount: Double,
): Single<MakeCardPaymentRequest> {
    return mcashApi.submitPaymentTransactionRequest(
        SubmitPaymentTransactionRequestReq(
            orderId, MoneyDto(amount, CurrencyDto.KRW),
            PaymentRelayTypeDto.VAN, PaymentModeDto.PAYMENT,
            PaymentTransactionTypeDto.CARD
        )
    ).map {
        MakeCardPaymentRequest(
            packageName, orderId, it.requestNo,
            bizNo, serialNo, downPasswordNo,
            amount.toInt()
        )
    }
}

/**
 * Registered with mode PAYMENT and type CASH. receiptId, the phone number and cashReceiptType go
 * only into the model, not into the server request.
 */
private fun submitPublishCashReceipt(
    mcashApi: McashApi,
    packageName: String,
    orderId: Long,
    receiptId: Long,
    bizNo: String,
    serialNo: String,
    downPasswordNo: String,
    amount: Double,
    cashReceiptPhoneNo: String,
    cashReceiptType: CashReceiptType,
): Single<PublishCashReceiptRequest> {
    return mcashApi.submitPaymentTransactionRequest(
        SubmitPaymentTransactionRequestReq(
            orderId, MoneyDto(amount, CurrencyDto.KRW),
            PaymentRelayTypeDto.VAN, PaymentModeDto.PAYMENT,
            PaymentTransactionTypeDto.CASH
        )
    ).map {
        // The amount is truncated to Int here as well, while the server request above received the
        // full Double.
        PublishCashReceiptRequest(
            packageName, orderId, it.requestNo, receiptId,
            bizNo, serialNo, downPasswordNo,
            amount.toInt(), cashReceiptPhoneNo,
            cashReceiptType
        )
    }
}
