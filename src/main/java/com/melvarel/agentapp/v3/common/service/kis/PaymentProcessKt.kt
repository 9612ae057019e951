/*
 * Turns KIS terminal results into server calls: each internal function opens a scope on OrderApi
 * or McashApi and hands off to a private extension that builds the request DTO and drops the
 * response body with ignoreElement, so callers see only completion or error. The OrderApi side
 * records a card payment, cancels one, or submits a cash receipt. The McashApi side saves the raw
 * terminal reply for each of those three operations. Fetching an order can also trigger delivery
 * for a paid order, and toTransactionMaybe decides from the reply type whether a request runs at
 * all.
 */
package com.melvarel.agentapp.v3.common.service.kis

import android.content.Context
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.McashApi
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.melvarel.agentapp.v3.common.service.kis.model.CancelCardPaymentResponse
import com.melvarel.agentapp.v3.common.service.kis.model.CashReceiptType
import com.melvarel.agentapp.v3.common.service.kis.model.MakeCardPaymentResponse
import com.melvarel.agentapp.v3.common.service.kis.model.PublishCashReceiptResponse
import com.melvarel.agentapp.v3.common.service.kis.model.ReplyType
import com.melvarel.agentapp.v3.common.service.kis.model.TransactionResponse
import com.courier.order.domain.status.ext.isDeliverProcessed
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import net.fenvinex.android.network.lastmile.agent.model.CancelPaymentReq
import net.fenvinex.android.network.lastmile.agent.model.CashReceiptTypeDto
import net.fenvinex.android.network.lastmile.agent.model.SubmitCashReceiptReq
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentReq
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionResponseReq
import net.fenvinex.android.network.lastmile.common.model.CurrencyDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto
import net.fenvinex.android.network.lastmile.common.model.OrderReq
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto
import net.fenvinex.android.network.lastmile.common.model.PaymentTransactionInfoDto

/**
 * Completes once the server accepts the card payment built from the terminal response. Errors from
 * the call pass through unchanged.
 */
internal fun makeCardPayment(orderApi: OrderApi, response: MakeCardPaymentResponse): Completable {
    return with(orderApi) {
        requestMakeCardPayment(response)
    }
}

/**
 * Context is needed only to read the cancel note string resource.
 */
internal fun cancelCardPayment(orderApi: OrderApi, context: Context, response: CancelCardPaymentResponse): Completable {
    return with(orderApi) {
        requestCancelCardPayment(context, response)
    }
}

internal fun publishCashReceipt(orderApi: OrderApi, response: PublishCashReceiptResponse): Completable {
    return with(orderApi) {
        requestPublishCashReceipt(response)
    }
}

/**
 * The result flags whether a delivery request was sent along with the fetch.
 */
internal fun getOrderDetail(orderApi: OrderApi, orderId: Long): Single<MakeCardPaymentResult> {
    return with(orderApi) {
        getOrderForMakeCardPayment(orderId)
    }
}

private fun OrderApi.getOrderForMakeCardPayment(orderId: Long): Single<MakeCardPaymentResult> {
    // A null order in the detail response throws through !! inside flatMap, so the returned Single
    // ends in error rather than emitting.
    return getOrderDetail(OrderReq(orderId)).flatMap { response ->
        // 결제가 끝난 주문은 필요하면 배송 처리도 함께 요청한다
        val order = response.order!!
        // Delivery is requested only when payment is finished and isDeliverProcessed returns
        // false; otherwise no extra call is made.
        if (order.paymentFinished == true && !order.isDeliverProcessed()) {
            // The result takes the order from the deliverOrder response, not the one fetched
            // above, so it shows the state after delivery. A null order there also throws.
            deliverOrder(OrderReq(orderId)).map { MakeCardPaymentResult(it.order!!, withDeliverProcess = true) }
        } else {
            Single.just(MakeCardPaymentResult(order, withDeliverProcess = false))
        }
    }
}

private fun OrderApi.requestMakeCardPayment(response: MakeCardPaymentResponse): Completable {
    // The amount is always sent in KRW with VAN relay, and the terminal uuid becomes the receipt
    // number. For example, an amount of 15000 becomes MoneyDto(15000.0, KRW).
    return submitPayment(
        SubmitPaymentReq(
            orderId = response.orderId,
            transaction = PaymentTransactionInfoDto.createCard(
                money = MoneyDto(response.amount.toDouble(), CurrencyDto.KRW),
                paymentRelayType = PaymentRelayTypeDto.VAN,
                receiptNumber = response.uuid
            )
        )
    ).ignoreElement()
}

private fun OrderApi.requestCancelCardPayment(context: Context, response: CancelCardPaymentResponse): Completable {
    // A null approval number is replaced by the literal "unknown", so the cancel request can still
    // be built.
    return cancelPayment(
        CancelPaymentReq(
            orderId = response.orderId,
            approvalNo = response.approvalNo ?: "unknown",
            notes = context.getString(R.string.payment_history_van_card_cancel_note)
        )
    ).ignoreElement()
}

private fun OrderApi.requestPublishCashReceipt(response: PublishCashReceiptResponse): Completable {
    // The receipt is tied to the payment history id, with the terminal uuid as the request number.
    return submitCashReceipt(SubmitCashReceiptReq(paymentHistoryId = response.historyId, requestNo = response.uuid)).ignoreElement()
}

/**
 * Saves the terminal reply for a card payment through McashApi, separately from the OrderApi
 * record.
 */
internal fun saveMakeCardPaymentTransaction(mcashApi: McashApi, response: MakeCardPaymentResponse) : Completable {
    return with(mcashApi) {
        submitMakeCardTransaction(response)
    }
}

internal fun saveCancelCardPaymentTransaction(mcashApi: McashApi, response: CancelCardPaymentResponse) : Completable {
    return with(mcashApi) {
        submitCancelTransaction(response)
    }
}

internal fun savePublishCashReceiptTransaction(mcashApi: McashApi, response: PublishCashReceiptResponse) : Completable {
    return with(mcashApi) {
        submitPublishCashReceiptTransaction(response)
    }
}

/**
 * Sends the full reply, including acceptor, issuer and card number. The unnamed null fills the
 * fifth constructor parameter by position.
 */
private fun McashApi.submitMakeCardTransaction(response: MakeCardPaymentResponse): Completable {
    return submitPaymentTransactionResponse(
        SubmitPaymentTransactionResponseReq(
            orderId = response.orderId,
            requestNo = response.uuid,
            approvalNo = response.approvalNo,
            approvalAt = response.approvalDate,
            null,
            replyCode = response.replyType.rawCode,
            replyMsg = response.message,
            cardCompany = response.acceptorName,
            cardCompanyCode = response.acceptorCode,
            issuerCompany = response.issuerName,
            issuerCompanyCode = response.issuerCode,
            cardNo = response.cardNumber
        )
    ).ignoreElement()
}

/**
 * A cancel reply carries no card company or card number fields, only the approval and reply data.
 */
private fun McashApi.submitCancelTransaction(response: CancelCardPaymentResponse): Completable {
    return submitPaymentTransactionResponse(
        SubmitPaymentTransactionResponseReq(
            orderId = response.orderId,
            requestNo = response.uuid,
            approvalNo = response.approvalNo,
            approvalAt = response.approvalDate,
            null,
            replyCode = response.replyType.rawCode,
            replyMsg = response.message
        )
    ).ignoreElement()
}

/**
 * Adds the receipt number and type. A null receipt type stays null instead of being mapped.
 */
private fun McashApi.submitPublishCashReceiptTransaction(response: PublishCashReceiptResponse): Completable {
    return submitPaymentTransactionResponse(
        SubmitPaymentTransactionResponseReq(
            orderId = response.orderId,
            requestNo = response.uuid,
            approvalNo = response.approvalNo,
            approvalAt = response.approvalDate,
            null,
            replyCode = response.replyType.rawCode,
            replyMsg = response.message,
            cashReceiptNo = response.cashReceiptNo,
            cashReceiptType = response.cashReceiptType?.toDto()
        )
    ).ignoreElement()
}

/**
 * Because when is used as an expression, it must cover every CashReceiptType value, so a new value
 * needs a branch here before this compiles.
 */
private fun CashReceiptType.toDto() = when (this) {
    CashReceiptType.BUSINESS -> CashReceiptTypeDto.EXPENDITURE_EVIDENCE
    CashReceiptType.PERSONAL -> CashReceiptTypeDto.TAX_REDUCTION
}

// 취소는 빈 결과, 실패는 에러로 끝내고 성공일 때만 요청을 실행한다
internal fun <T> TransactionResponse.toTransactionMaybe(request: () -> Single<T>): Maybe<T> {
    // defer reads replyType and calls request() only on subscription, so nothing is sent while the
    // Maybe is built, and each subscriber triggers its own request.
    return Maybe.defer<T> {
        when (replyType) {
            is ReplyType.CANCELED -> Maybe.empty<T>()
            is ReplyType.Failure -> Maybe.error<T>(TransactionErrorException(this))
            is ReplyType.SUCCESS -> request().toMaybe()
        }
    }
}
