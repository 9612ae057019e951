/*
 * Tests collecting payment on order 5101 after pickup: cash, card through a VAN or PG terminal
 * app, part payments, and the payment history's cancels and receipts. Each test first rewrites the
 * shared stub order with billed, and may add earlier payments with paidBefore. It then goes on
 * duty, picks the order up and drives the payment dialogs. Terminal replies are faked as the
 * terminal would send them: a broadcast for VAN, an activity result for PG. Assertions read the
 * stub server's payments, transactions and order status.
 */
package app.payment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.startup.InitializationProvider
import app.order.OrderTest
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.android.background.BackgroundService
import com.melvarel.agentapp.v3.component.kis.KisErrorDialogActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.Order
import stub.server.Payment
import stub.server.PaymentTransaction

/**
 * Collecting an order's payment after pickup (cash, card through the KIS or KICC card-terminal app, part of it), and the
 * order's payment history. The terminal apps are outside programs: here the phone has them installed, and the test
 * answers the app's request as the terminal does (KIS: a broadcast back to the app; KICC: the activity's result).
 */
class PaymentTest : OrderTest() {
    private val orderId = 5101L

    /**
     * Order 5101, assigned to agent1 and not paid yet (the tests of this class share the stub's state), bills the
     * customer [amount] at the door, through [relay] (VAN: KIS app, PG: KICC app).
     */
    private fun billed(amount: Long, relay: String): Order = server.state.orders.getValue(orderId).apply {
        // Earlier tests' payments on this order are removed, since the stub's state outlives each
        // test.
        server.state.payments.values.removeIf { it.orderId == orderId }
        // Back to assigned with no pickup or delivery times, so pickedUp can run the whole pickup
        // flow again.
        status = "ASSIGNED"; pickedUpAt = null; deliveredAt = null
        // Card is the default; cash tests overwrite billingAmountPayMethod on the returned order.
        billingAmount = amount; billingAmountPayMethod = "CARD"; billingAmountPayTime = "AT_DESTINATION"; paymentRelayType = relay
        storeBizNo = "2208112345"; storeSerialNo = "KIS0001"; storeDownloadPassword = "1234"
        kiccPayInfo = mapOf("agentCd" to "A01", "areaNumber" to "02", "coprNumber" to "2208112345", "phoneNumber" to "025550401", "tid" to "T1234")
    }

    /** On duty, picks order 5101 up and opens it again from the in-progress list. */
    private fun pickedUp(): Pair<Activity, Activity> {
        val main = onDuty()
        val detail = pickUp(main, "골목떡볶이 논현점", "20250101-5101")
        // The history button showing marks the order screen as loaded with its payment section.
        waitFor { detail.findViewById<View>(R.id.paymentHistoryButton).isShown }
        return main to detail
    }

    /** The payment button, then the payment method selector's [button]. */
    private fun pay(detail: Activity, button: Int) {
        tap(detail.findViewById(R.id.paymentButton))
        // The selector is a dialog that shows later; the wait needs the latest dialog to be
        // showing and to hold the wanted button.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(button) != null } == true }
        tap(ShadowDialog.getLatestDialog().findViewById(button))
    }

    /**
     * The KIS app is installed, and, as on the phone, the app's background service (which listens for its replies) runs
     * and the manifest's startup provider has set up the process lifecycle (the app's foreground state).
     */
    private fun kisInstalled() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.melvarel.agentapp.androidx-startup")
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.kismobile.pay"; longVersionCode = 100 })
        val terminal = android.content.ComponentName("com.kismobile.pay", "com.kismobile.pay.MainActivity")
        pm.addActivityIfNotPresent(terminal)
        // The intent filter needs CATEGORY_DEFAULT so the app's implicit intent with that action
        // resolves to the terminal activity.
        pm.addIntentFilterForActivity(terminal, IntentFilter("com.kismobile.pay").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // Only created, not started: enough for it to be running and receive the terminal's
        // broadcast.
        Robolectric.buildService(BackgroundService::class.java).create()
    }

    /** The KIS app's answer to the [request] it was started with: approved (reply 0000) with an approval number, or [code]. */
    private fun kisAnswers(code: String = "0000", message: String = "정상승인", extra: Map<String, String> = emptyMap(), request: Intent = next()) {
        assertEquals("com.kismobile.pay", request.action)
        // The request's uuid is echoed back so the reply is tied to the request that asked for it.
        val result = hashMapOf<String?, Any?>("uuid" to request.getStringExtra("uuid"), "outReplyCode" to code, "outDisplayMsg" to message)
        // Approval fields are added only for code 0000; extra comes last, so its keys override
        // these, as with outAuthNo when cancelling.
        if (code == "0000") result += mapOf("outAuthNo" to "30012345", "outAuthDate" to SimpleDateFormat("yyMMdd", Locale.getDefault()).format(Date()),
            "outAccepterName" to "KB국민카드", "outReplyMsg1" to "9430-12**-****-5678") + extra
        app.sendBroadcast(Intent(Intent.ACTION_MAIN).putExtra("result", result))
        // The broadcast is handled only once the main looper runs, so the app has processed the
        // reply when this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cashPaymentDelivers() {
        billed(15000, "VAN").billingAmountPayMethod = "CASH"
        // Read before paying, so the ledger check can show the balance minus the cash taken, e.g.
        // 100,000 becomes 85,000원.
        val balance = agent().mcashAmount
        val (main, detail) = pickedUp()
        pay(detail, R.id.paymentCashButton)
        // The cash confirmation's positive button sends the payment.
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { detail.isFinishing }
        assertEquals(detail.getString(R.string.order_detail_payment_finished_cash_and_deliver_order, 15000), ShadowToast.getTextOfLatestToast())
        // single fails unless exactly one payment was recorded for the order.
        val paid = server.state.orderState.paymentsOf(orderId).single()
        assertEquals(listOf("CASH", "APPROVED", 15000L), listOf(paid.payMethod, paid.paymentStatus, paid.amount))
        assertEquals("DELIVERED", server.state.orders.getValue(orderId).status)
        row(main, "CompletedOrderListFragment", "골목떡볶이 논현점")
        // As the confirmation said, the cash (the store's) is taken from the agent's mcash: the ledger shows it.
        openMenu(main)
        main.findViewById<View>(R.id.mcashHistoryButton).performClick()
        val history = open(next())
        // The ledger entry must show the new balance, the billing entry, the cash method and the
        // deducted amount together.
        waitFor { show(history).containsAll(listOf("%,d원".format(balance - 15000), "고객사 청구", "현금 결제", "- 15,000")) }
    }

    @Test
    fun aCashPaymentTheServerRefusesShowsItsMessage() {
        billed(15000, "VAN").billingAmountPayMethod = "CASH"
        val (_, detail) = pickedUp()
        pay(detail, R.id.paymentCashButton)
        // Meanwhile the store drops the bill: the order takes no payment any more.
        server.state.orders.getValue(orderId).billingAmount = 0
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { dialogShows(detail.getString(R.string.error_msg_invalid_action)) }
        // Nothing was recorded for the refused payment.
        assertTrue(server.state.orderState.paymentsOf(orderId).isEmpty())
    }

    @Test
    fun cardPaymentThroughKis() {
        billed(22000, "VAN")
        kisInstalled()
        val (_, detail) = pickedUp()
        pay(detail, R.id.paymentCardButton)
        kisAnswers()
        waitFor { detail.isFinishing }
        assertEquals(detail.getString(R.string.kis_card_payment_finished_card_and_deliver_order), ShadowToast.getTextOfLatestToast())
        val paid = server.state.orderState.paymentsOf(orderId).single()
        assertEquals(listOf("CREDITCARD", 22000L, "30012345"), listOf(paid.payMethod, paid.amount, paid.approval?.approvalNo))
        assertEquals("DELIVERED", server.state.orders.getValue(orderId).status)
    }

    @Test
    fun declinedCardShowsTheKisError() {
        billed(22000, "VAN")
        kisInstalled()
        val (_, detail) = pickedUp()
        pay(detail, R.id.paymentCardButton)
        // A reply other than 0000 carries only the code and message, no approval fields.
        kisAnswers("8035", "한도초과")
        // A decline starts an error activity rather than finishing the order screen.
        val error = open(next())
        val shown = texts(error.window.decorView)
        assertTrue(shown.toString(), detail.getString(R.string.kis_failure_msg_transaction_error, "8035", "한도초과") in shown)
        assertTrue(server.state.orderState.paymentsOf(orderId).isEmpty())
        // The order stays picked up, so the card can be tried again.
        assertEquals("PICKED_UP", server.state.orders.getValue(orderId).status)
    }

    @Test
    fun aKisCardPaymentTheServerRefusesShowsTheKisError() {
        billed(22000, "VAN")
        kisInstalled()
        val (_, detail) = pickedUp()
        pay(detail, R.id.paymentCardButton)
        // The terminal request is taken first, so the bill is dropped only after the app has sent
        // it.
        val request = next()
        // While the card is in the terminal the store drops the bill: the server takes no payment any more.
        server.state.orders.getValue(orderId).billingAmount = 0
        kisAnswers(request = request)
        val error = open(next())
        assertEquals(KisErrorDialogActivity::class.java, error.javaClass)
        val shown = texts(error.window.decorView)
        // Both the terminal failure title and the server's refusal message show on the error
        // screen.
        assertTrue(shown.toString(), shown.containsAll(listOf(detail.getString(R.string.kis_failure_title), detail.getString(R.string.error_msg_invalid_action))))
        assertTrue(server.state.orderState.paymentsOf(orderId).isEmpty())
        assertEquals("PICKED_UP", server.state.orders.getValue(orderId).status)
    }

    @Test
    fun partialCashPayment() {
        billed(15000, "VAN").billingAmountPayMethod = "CASH"
        val (_, detail) = pickedUp()
        pay(detail, R.id.paymentPartialButton)
        // The amount selector offers what is left (all of it); the agent takes 5,000 in cash now.
        waitFor { showingDialog()?.findViewById<EditText>(R.id.billingAmountText) != null }
        val amount = showingDialog()!!.findViewById<EditText>(R.id.billingAmountText)!!
        // More than is due is refused, and the selector says so.
        amount.setText("20,000")
        // The check is immediate: the exceeded-amount message shows as soon as the text changes,
        // with no wait.
        assertTrue(dialogShows(detail.getString(R.string.order_detail_partial_payment_amount_exceeded)))
        amount.setText("5,000")
        // The dialog's negative button is the one that goes on with the entered amount here.
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val confirm = detail.getString(R.string.order_detail_pay_with_cash_body_primary, 5000.0)
        waitFor { dialogShows(confirm) }
        showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.order_detail_payment_finished_cash, 5000) }
        assertEquals(5000L, server.state.orderState.paidAmount(orderId))
        // A partial payment leaves the order picked up, not delivered.
        assertEquals("PICKED_UP", server.state.orders.getValue(orderId).status)
        // The rest is still due: the payment button now asks for the amount first, with 10,000 of 15,000 left.
        tap(detail.findViewById(R.id.paymentButton))
        waitFor { dialogShows("10,000원") && dialogShows("15,000원") }
    }

    @Test
    fun cardPaymentThroughKicc() {
        billed(33000, "PG")
        val (_, detail) = pickedUp()
        pay(detail, R.id.paymentCardButton)
        var started: Intent? = null
        // Each poll takes the next activity started for a result off the queue, keeping only one
        // aimed at the PG terminal package.
        waitFor { started = shadowOf(detail).nextStartedActivityForResult?.intent?.takeIf { it.component?.packageName == "kr.co.kicc.ecm" }; started != null }
        val request = started!!
        assertEquals("kr.co.kicc.ecm.SmartCcmsMain", request.component!!.className)
        // The amount with its 10% VAT.
        assertEquals(listOf("33000", "3000"), listOf(request.getStringExtra("TOTAL_AMOUNT"), request.getStringExtra("TAX")))
        // The KICC app approves and returns its result to the screen that started it.
        val approved = Intent().putExtra("RESULT_CODE", "0000").putExtra("TRAN_NO", request.getStringExtra("TRAN_NO"))
            .putExtra("APPROVAL_NUM", "40012345").putExtra("APPROVAL_DATE", SimpleDateFormat("yyMMddHHmmss", Locale.US).format(Date()))
            .putExtra("RESULT_MSG", "정상승인").putExtra("CARD_NAME", "신한카드").putExtra("CARD_NUM", "4518-42**-****-1234")
            .putExtra("TOTAL_AMOUNT", request.getStringExtra("TOTAL_AMOUNT"))
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, approved)
        waitFor { detail.isFinishing }
        assertEquals(detail.getString(R.string.kis_card_payment_finished_card_and_deliver_order), ShadowToast.getTextOfLatestToast())
        val paid = server.state.orderState.paymentsOf(orderId).single()
        // Unlike the VAN path, the relay type is checked too, since this payment must be recorded
        // as PG.
        assertEquals(listOf("CREDITCARD", "PG", 33000L, "40012345"), listOf(paid.payMethod, paid.paymentRelayType, paid.amount, paid.approval?.approvalNo))
        assertEquals("DELIVERED", server.state.orders.getValue(orderId).status)
    }

    /** A payment made earlier on order 5101 (by card: approved by the terminal with [approvalNo]). */
    private fun paidBefore(method: String, relay: String, amount: Long, approvalNo: String? = null): Payment {
        val st = server.state.orderState
        // Cash payments have no approval number, so they get no terminal transaction.
        val approval = approvalNo?.let {
            // The request number is derived from the approval number, e.g. 30012345 gives
            // R930012345, and the transaction is stored under it.
            PaymentTransaction("R9$it", orderId, agent().id, amount, relay, "PAYMENT", "CARD", Date()).apply {
                replyCode = "0000"; this.approvalNo = it; approvalAt = Date(); cardCompany = "KB국민카드"; cardNo = "9430-12**-****-5678"; used = true
            }
        }
        approval?.let { st.transactions[it.requestNo] = it }
        // Ids come from the stub's shared counter, so they never clash with payments the app makes
        // later.
        return Payment(st.nextPaymentId.getAndIncrement(), orderId, agent().id, method, "APPROVED", amount, relay, approval?.requestNo, Date(),
            approval = approval).also { st.payments[it.id] = it }
    }

    /** The payment history from the order screen, once it lists [text]. */
    private fun history(detail: Activity, text: String): Activity {
        tap(detail.findViewById(R.id.paymentHistoryButton))
        val history = open(next())
        // Each try lays the history out, since its rows load after the screen opens.
        waitFor { frame(); text in texts(history.window.decorView) }
        return history
    }

    /** The history row's button showing [text]. */
    private fun button(history: Activity, text: String): View {
        fun find(v: View): View? = when {
            // Only shown views count, so a hidden button with the same label is skipped; the
            // search is depth first in child order.
            v is android.widget.TextView && v.text.toString() == text && v.isShown -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Fails with the !! when no shown view has that label.
        return find(history.window.decorView)!!
    }

    @Test
    fun historyCancelsCardPaymentAndIssuesCashReceipt() {
        billed(30000, "VAN").billingAmountPayMethod = "CASH"
        kisInstalled()
        // Two earlier payments on a 30,000 bill: 20,000 by card and 10,000 in cash.
        val card = paidBefore("CREDITCARD", "VAN", 20000, "30012345")
        val cash = paidBefore("CASH", "VAN", 10000)
        val (_, detail) = pickedUp()
        val history = history(detail, "30012345")
        // The card payment is cancelled in the KIS app, which answers with the payment's approval number.
        tap(button(history, history.getString(R.string.payment_history_van_publish_card_receipt)))
        kisAnswers(extra = mapOf("outAuthNo" to "30012345"))
        waitFor { frame(); history.getString(R.string.payment_history_van_card_canceled_info) in texts(history.window.decorView) }
        // The same Payment object that paidBefore stored, now changed by the cancel request.
        assertEquals("CANCELED", card.paymentStatus)
        // A cash receipt for the cash payment, to the customer's phone number.
        tap(button(history, history.getString(R.string.payment_history_van_publish_cash_receipt)))
        waitFor { showingDialog()?.findViewById<EditText>(R.id.inputText) != null }
        showingDialog()!!.findViewById<EditText>(R.id.inputText)!!.setText("01012345678")
        showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The terminal's reply carries the receipt number, which the stub stores on the cash
        // payment.
        kisAnswers(extra = mapOf("outCashReceiptNo" to "01012345678"))
        waitFor { frame(); history.getString(R.string.payment_history_van_cash_receipt_published) in texts(history.window.decorView) }
        assertEquals("01012345678", cash.cashReceipt?.cashReceiptNo)
        // What is due again after the cancel: 30,000 billed, 10,000 paid.
        assertTrue("20,000원" in texts(history.window.decorView))
    }

    @Test
    fun historySendsCardReceiptBySms() {
        billed(22000, "PG")
        paidBefore("CREDITCARD", "PG", 22000, "40012345")
        val (_, detail) = pickedUp()
        val receipt = detail.getString(R.string.payment_history_send_card_receipt)
        val history = history(detail, receipt)
        tap(button(history, receipt))
        waitFor { showingDialog()?.findViewById<EditText>(R.id.inputText) != null }
        showingDialog()!!.findViewById<EditText>(R.id.inputText)!!.setText("01098765432")
        tap(showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor { ShadowToast.getTextOfLatestToast() == history.getString(R.string.payment_msg_success_send_receipt) }
        // single fails unless exactly one receipt SMS was sent.
        val sms = server.state.orderState.receiptSms.single()
        assertEquals(listOf("01098765432", "40012345"), listOf(sms.recipient, sms.approvalNo))
    }
}
