/*
 * Starts card payments, card-payment cancellations, cancel receipts and cash receipts in the
 * external app named by kisPackageName. Before each one it checks that the app is installed, that
 * its version is recent enough and that kisResponseReceiver is registered. For the three
 * Completable requests, a top-level factory function then registers the transaction with McashApi
 * and yields a request model, and send turns that model's bundle into an Intent and starts the
 * app. A PaymentException is absorbed by completeOnError, which shows a toast and, for a missing
 * or outdated app, opens the store listing; any other error still reaches the subscriber.
 * navigateCardPaymentCancelReceipt runs the same checks synchronously and makes no server call.
 */
package com.melvarel.agentapp.v3.common.service.kis

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.appcompat.view.ContextThemeWrapper
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.McashApi
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.kis.model.NavigateCardPaymentCancelReceiptRequest
import com.melvarel.agentapp.v3.common.service.kis.model.TransactionRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import net.fenvinex.android.lastmile.common.common.service.ContextToaster
import net.fenvinex.android.network.lastmile.agent.model.CashReceiptTypeDto

/**
 * The Intents launched here carry FLAG_ACTIVITY_NEW_TASK, so context need not be an Activity.
 */
class KisPaymentManager(
    private val context: Context,
    private val remoteConfig: RemoteConfig,
    private val paymentService: McashApi,
    private val kisLogger: KisLogger,
    private val kisResponseReceiver: KisPaymentCoordinator
) {

    /**
     * Package id of the payment app, read from resources; it is used both for the version lookup
     * and for the store links.
     */
    private val kisPackageName: String = context.getString(R.string.package_name_kismobile)

    /**
     * Throws a [PaymentException] when the KIS app is missing or outdated,
     * or when the response receiver is not registered.
     */
    private fun checkRequirements() {
        // Reads the installed version code, using longVersionCode on API 28 and above and the
        // deprecated versionCode below that; a NameNotFoundException or a null PackageManager
        // yields null.
        val currentVersionCode: Number? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                context.packageManager?.getPackageInfo(kisPackageName, 0)?.longVersionCode?.toInt()
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        } else {
            try {
                @Suppress("DEPRECATION") context.packageManager?.getPackageInfo(kisPackageName, 0)?.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

        // A null result means the package could not be found, and this is reported before the
        // version and receiver checks.
        if (currentVersionCode == null) {
            throw KisNotInstalledException()
        }

        val versionCode: Int = currentVersionCode.toInt()
        val minVersionCode: Int = remoteConfig.minKisVersionCode

        // Example: an installed code of 90 with minKisVersionCode 100 throws
        // MinVersionNotSatisfiedException(100, 90); an installed code of 100 or above passes, and
        // so does a code of 0 or below.
        if (versionCode > 0.toInt() && versionCode.toInt() < minVersionCode) {
            throw MinVersionNotSatisfiedException(minVersionCode, versionCode.toInt())
        }
        // Checked last, so a missing or outdated app is reported before an unregistered receiver.
        if (!kisResponseReceiver.isRegistered) {
            throw KisReceiverNotRegisteredException()
        }
    }

    private fun resolvePackageName(): String {
        return context.packageName ?: "com.melvarel.agentapp"
    }

    /**
     * Toasts are shown through a themed wrapper of context, which the lambda builds when
     * ContextToaster asks for it.
     */
    private val toaster = ContextToaster { ContextThemeWrapper(context, R.style.Theme_Agent) }

    /**
     * Each PaymentException subtype gets its own toast; only the not-installed and outdated cases
     * go on to open a store page, the other known subtypes return after the toast, and unknown
     * subtypes return without any feedback.
     */
    private fun showErrorAndRedirect(error: PaymentException) {
        val intent = when (error) {
            is KisNotInstalledException -> {
                toaster.show(R.string.kis_not_installed)

                // Prefers the market: URI so that a store app opens it; if no activity resolves
                // it, the web listing for the same package is used instead.
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$kisPackageName")).let {

                    if (it.resolveActivity(context.packageManager) == null) {
                        Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$kisPackageName"))
                    } else it
                }
            }

            is MinVersionNotSatisfiedException -> {
                toaster.show(R.string.kis_min_version_not_satisfied)

                // Same store redirect as for a missing install, only with a different toast.
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$kisPackageName")).let {

                    if (it.resolveActivity(context.packageManager) == null) {
                        Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$kisPackageName"))
                    } else it
                }
            }

            is KisActivityNotFoundException -> {
                toaster.show(R.string.kis_failed_to_invoke)
                return
            }

            is KisReceiverNotRegisteredException -> {
                toaster.show(R.string.kis_receiver_not_bound)
                return
            }

            else -> {
                return
            }
        }

        // Needed because the store Intent may be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(intent)
    }

    /**
     * A PaymentException is shown and then turned into normal completion; returning false lets any
     * other error pass downstream unchanged.
     */
    private fun Completable.completeOnError(): Completable {
        return onErrorComplete { error ->
            if (error is PaymentException) {
                showErrorAndRedirect(error)
                return@onErrorComplete true
            }
            return@onErrorComplete false
        }
    }

    /**
     * Throws KisActivityNotFoundException when no activity answers the action, and callers route
     * that exception to showErrorAndRedirect. Because it starts an activity, it runs after
     * observeOn in the Rx chains.
     */
    private fun send(request: TransactionRequest) {
        val bundle = request.build()

        // Launches by action string rather than by explicit component, with flags that clear any
        // existing task of the target.
        val intent = Intent("com.kismobile.pay").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        intent.putExtras(bundle)

        if (intent.resolveActivity(context.packageManager) == null) {
            throw KisActivityNotFoundException("com.kismobile.pay")
        }

        context.startActivity(intent)

        // Logged only after startActivity returns, so a request that fails to resolve is never
        // logged.
        kisLogger.logRequest(bundle)
    }

    fun requestCancelCardPayment(
        orderId: Long,
        approvalNo: String,
        approvalDate: Date,
        bizNo: String,
        serialNo: String,
        downPasswordNo: String,
        amount: Double
    ): Completable {
        // Order matters here. checkRequirements runs on subscription, and Single.defer delays
        // building the server call until that check completes, so a failed check makes no network
        // request. observeOn moves send, and the toast and redirect from completeOnError, onto the
        // main thread.
        return Completable.fromAction {
            checkRequirements()
        }.andThen(
            Single.defer {
                cancelCardPayment(
                    mcashApi = paymentService,
                    packageName = resolvePackageName(),
                    orderId = orderId,
                    approvalNo = approvalNo,
                    approvalDate = approvalDate,
                    bizNo = bizNo,
                    serialNo = serialNo,
                    downPasswordNo = downPasswordNo,
                    amount = amount
                )
            }
        ).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(::send)
            .ignoreElement().completeOnError()
    }

    fun requestCardPayment(
        orderId: Long,
        bizNo: String,
        serialNo: String,
        downPasswordNo: String,
        amount: Double
    ): Completable {
        // Same check, server call and main-thread send chain as requestCancelCardPayment, but
        // registered as a card payment.
        return Completable.fromAction {
            checkRequirements()
        }.andThen(
            Single.defer {
                makeCardPayment(
                    mcashApi = paymentService,
                    packageName = resolvePackageName(),
                    orderId = orderId,
                    bizNo = bizNo,
                    serialNo = serialNo,
                    downPasswordNo = downPasswordNo,
                    amount = amount
                )
            }
        ).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(::send)
            .ignoreElement().completeOnError()
    }

    fun navigateCardPaymentCancelReceipt(
        orderId: Long,
        approvalNo: String,
        approvalDate: Date,
        bizNo: String,
        serialNo: String,
        downPasswordNo: String,
        amount: Double
    ) {
        // Runs synchronously on the caller's thread with no server call, so the request carries no
        // server-issued request number. The amount is truncated to Int, e.g. 1200.75 becomes 1200.
        try {
            checkRequirements()

            send(
                NavigateCardPaymentCancelReceiptRequest(
                    packageName = resolvePackageName(),
                    orderId = orderId,
                    approvalNo = approvalNo,
                    approvalDate = approvalDate,
                    bizNo = bizNo,
                    serialNo = serialNo,
                    downPasswordNo = downPasswordNo,
                    amount = amount.toInt()
                )
            )
        } catch (paymentError: PaymentException) {
            // Only PaymentException is caught here; any other exception propagates to the caller.
            showErrorAndRedirect(paymentError)
        }
    }

    fun publishCashReceipt(
        orderId: Long,
        receiptId: Long,
        bizNo: String,
        serialNo: String,
        downPasswordNo: String,
        amount: Double,
        cashReceiptPhoneNo: String,
        cashReceiptType: CashReceiptTypeDto
    ): Completable {
        // Same check, server call and main-thread send chain as the card requests, but registered
        // as a cash transaction.
        return Completable.fromAction {
            checkRequirements()
        }.andThen(
            Single.defer {
                // cashReceiptType is converted from the network DTO to the request model's enum
                // before the call, e.g. TAX_REDUCTION becomes PERSONAL.
                publishCashReceipt(
                    mcashApi = paymentService,
                    packageName = resolvePackageName(),
                    orderId = orderId,
                    receiptId = receiptId,
                    bizNo = bizNo,
                    serialNo = serialNo,
                    downPasswordNo = downPasswordNo,
                    amount = amount,
                    cashReceiptPhoneNo = cashReceiptPhoneNo,
                    cashReceiptType = cashReceiptType.toCashReceiptType()
                )
            }
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(::send)
            .ignoreElement()
            .completeOnError()
    }
}
