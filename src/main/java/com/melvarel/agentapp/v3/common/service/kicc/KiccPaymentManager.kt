/*
 * Runs a card payment through the external KICC app. requestPayment fetches the KICC payment terms
 * and opens a transaction request on the backend, then builds the intent that the caller launches.
 * The caller then passes the app's result to handleResult. handleResult checks the extras, reports
 * the approval and the payment to the backend, reloads the order and notifies the registered
 * listeners. Every rejection or error ends in onCancelled. Success ends in onResult, after a
 * message is shown. Listeners must be registered before handleResult runs, or they will not hear
 * its outcome.
 */
package com.melvarel.agentapp.v3.common.service.kicc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.view.ContextThemeWrapper
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.McashApi
import com.melvarel.agentapp.v3.common.service.OrderApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.lastmile.common.common.service.ContextToaster
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentReq
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionRequestReq
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionResponseReq
import net.fenvinex.android.network.lastmile.common.model.CurrencyDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.PaymentModeDto
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto
import net.fenvinex.android.network.lastmile.common.model.PaymentTransactionInfoDto
import net.fenvinex.android.network.lastmile.common.model.PaymentTransactionTypeDto
import app.address.ContactFormatter
import shared.lib.core.common.util.date.ext.toDate
import net.fenvinex.android.network.lastmile.common.model.ServerException

class KiccPaymentManager(
    private val context: Context,
    private val kiccLogger: KiccLogger,
    private val paymentService: McashApi,
    private val orderService: OrderApi
) {
    /**
     * onResult receives the reloaded order and its withDeliverProcess flag. onCancelled covers
     * both a rejected result and any error.
     */
    interface PaymentListener {
        fun onResult(order: OrderDto, withDeliverProcess: Boolean)
        fun onCancelled()
    }

    /**
     * Only the completion message in handleResult uses this. Its context is the injected one,
     * wrapped in the agent theme.
     */
    private val paymentUi = ContextToaster {
        ContextThemeWrapper(
            context,
            R.style.Theme_Agent
        )
    }

    private val listeners = mutableSetOf<PaymentListener>()

    fun isKiccAppAvailable(): Boolean {
        val compName =
            ComponentName(
                "kr.co.kicc.ecm",
                "kr.co.kicc.ecm.SmartCcmsMain"
            )
        val intent = Intent(Intent.ACTION_MAIN).apply {
            component = compName
        }
        // Resolving the explicit component shows whether the KICC activity is installed; a null
        // result means it is not.
        val activityInfo = intent.resolveActivityInfo(
            context.packageManager,
            PackageManager.GET_META_DATA
        )
        // When the activity is missing or not exported, the Play Store page is opened.
        // FLAG_ACTIVITY_NEW_TASK is needed because the context need not be an Activity.
        if (activityInfo == null || !activityInfo.exported) {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=kr.co.kicc.ecm")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setPackage("com.android.vending") // Open only in Play Store
            }.let { promptIntent ->
                context.startActivity(promptIntent)
            }
        }
        // The result shows only whether the activity resolved.
        return activityInfo != null
    }

    /**
     * Every extra is a string, and the amounts are truncated to whole won.
     */
    private fun createIntent(order: OrderDto, payment: KiccPaymentRequests): Intent {
        val compName =
            ComponentName(
                "kr.co.kicc.ecm",
                "kr.co.kicc.ecm.SmartCcmsMain"
            )

        val kiccRequets = payment.paymentRequest
        val lastmileRequest = payment.transactionRequest
        val intent = Intent(Intent.ACTION_MAIN).apply {
            component = compName
        }
        // The billing amount includes 10% VAT
        val pGoodsPrice = (kiccRequets.billingAmount * 10 / 11).toInt()
        val pGoodVat = kiccRequets.billingAmount.toInt() - pGoodsPrice
        intent.apply {
            putExtra("SHOP_TID", kiccRequets.companyTid)
            putExtra("SHOP_BIZ_NUM", kiccRequets.businessRegistrationNumber)
            putExtra("SHOP_NAME", order.origin.companyName)
            putExtra("SHOP_OWNER", "-")
            putExtra("SHOP_ADDRESS", order.origin.address.baseAddress)
            putExtra("SHOP_TEL", kiccRequets.companyPhoneNumber)
            // This is the requestNo from the server's transaction request. handleResult later
            // reads TRAN_NO from the result and submits it as the transaction id and receipt
            // number.
            putExtra("TRAN_NO", lastmileRequest.requestNo)
            putExtra("TRAN_TYPE", "credit")
            putExtra("TOTAL_AMOUNT", kiccRequets.billingAmount.toInt().toString())
            putExtra("TAX", pGoodVat.toString())
            putExtra("TIP", "0")
            putExtra("INSTALLMENT", "0")
            putExtra("ORDER_NUM", kiccRequets.orderNumber)
            putExtra("RECEIPT_SMS", kiccRequets.destPhoneNumber)
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        return intent
    }

    @Synchronized
    fun addListener(listener: PaymentListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: PaymentListener) {
        listeners.remove(listener)
    }

    @Synchronized
    private fun notifyCancelled() {
        listeners.forEach { it.onCancelled() }
    }

    @Synchronized
    private fun notifyResult(
        result: MakeCardPaymentResult
    ) {
        listeners.forEach { it.onResult(result.order, result.withDeliverProcess) }
    }

    /**
     * The steps run in order: fetch the KICC terms, register a card transaction request, then
     * build the intent. If any step fails, the Single fails and there is nothing to launch. Inside
     * the flatMap, payment is the fetched KICC request, not the Double argument, so the server's
     * billingAmount is the amount that gets registered.
     */
    fun requestPayment(orderId: Long, order: OrderDto, payment: Double): Single<Intent> {
        return fetchKiccPaymentRequest(
                mcashApi = paymentService,
                orderId = orderId,
                orderNumber = order.orderNumber,
                billingAmount = payment,
                destPhoneNumber = order.dest.contact.let(ContactFormatter::getPrimaryPhone)
            )
            .flatMap { payment ->
                paymentService
                    .submitPaymentTransactionRequest(
                        SubmitPaymentTransactionRequestReq(
                            orderId = orderId,
                            amount = MoneyDto(
                                payment.billingAmount,
                                CurrencyDto.KRW
                            ),
                            paymentRelayType = PaymentRelayTypeDto.PG,
                            paymentMode = PaymentModeDto.PAYMENT,
                            transactionType = PaymentTransactionTypeDto.CARD,
                        )
                    )
                    .map { transactionRequest ->
                        KiccPaymentRequests(payment, transactionRequest)
                    }
            }
            .map { payment ->
                createIntent(order, payment)
            }
    }

    /**
     * A missing extra, or a RESULT_CODE other than 0000, ends in onCancelled without contacting
     * the server.
     */
    fun handleResult(orderId: Long, data: Intent) {
        val resultCode = data
            .getStringExtra("RESULT_CODE") ?: return notifyCancelled()
        if (resultCode != "0000") {
            notifyCancelled()
            return
        }
        val transactionId = data
            .getStringExtra("TRAN_NO") ?: return notifyCancelled()
        val approvalNumber = data
            .getStringExtra("APPROVAL_NUM") ?: return notifyCancelled()
        // Only the first 12 characters are kept, matching the twelve-letter yyMMddHHmmss pattern.
        val approvalDateTime = data
            .getStringExtra("APPROVAL_DATE")
            ?.let { it.substring(0, 12) }
            ?.toDate("yyMMddHHmmss") ?: return notifyCancelled()
        val resultMessage = data
            .getStringExtra("RESULT_MSG") ?: return notifyCancelled()
        val cardName = data
            .getStringExtra("CARD_NAME") ?: return notifyCancelled()
        val maskedCardNumber = data
            .getStringExtra("CARD_NUM") ?: return notifyCancelled()
        val amount = data
            .getStringExtra("TOTAL_AMOUNT")
            ?.toDouble() ?: return notifyCancelled()

        // The approval is reported first, then the payment is recorded on the order, then the
        // order is reloaded. Each step starts only after the previous one succeeds.
        paymentService
            .submitPaymentTransactionResponse(
                SubmitPaymentTransactionResponseReq(
                    orderId,
                    transactionId,
                    approvalNumber,
                    approvalDateTime,
                    null,
                    resultCode,
                    resultMessage,
                    cardName,
                    null,
                    null,
                    null,
                    maskedCardNumber
                )
            )
            .flatMap {
                orderService
                    .submitPayment(
                        SubmitPaymentReq(
                            orderId = orderId,
                            transaction = PaymentTransactionInfoDto.createCard(
                                money = MoneyDto(amount, CurrencyDto.KRW),
                                paymentRelayType = PaymentRelayTypeDto.PG,
                                receiptNumber = transactionId
                            )
                        )
                    )
            }
            .flatMap {
                // The reloaded result carries the order and withDeliverProcess that notifyResult
                // uses. The retry below resubscribes the whole chain, so a server error here also
                // repeats the transaction response and the payment submission.
                fetchOrderDetail(orderService, orderId)
            }
            // Retry up to three times, only on server errors
            .retry(3L) { it is ServerException }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                {
                    // Errors arrive here once retries run out, or at once when they are not server
                    // errors. observeOn puts both branches on the main thread, so listeners are
                    // called there.
                    kiccLogger.logError(it)
                    CrashReporter.report(it)
                    notifyCancelled()
                },
                {
                    // The message depends on the reloaded order's withDeliverProcess flag, and it
                    // is shown before the listeners are notified.
                    paymentUi.show(
                        if (it.withDeliverProcess) {
                            R.string.kis_card_payment_finished_card_and_deliver_order
                        } else {
                            R.string.kis_card_payment_finished_card
                        }
                    )
                    notifyResult(it)
                }
            )
    }

    companion object {
    }
}
