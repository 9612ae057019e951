/*
 * Receives KIS payment responses as broadcasts, runs the matching server-side post-process for
 * each, and reports the outcome to registered listeners and the user. register() must run before
 * broadcasts are received. onReceive logs the extras, parseResponse tries each response parser in
 * turn, handleIntent drops responses meant for another package, and dispatch routes by type to one
 * of three handlers. Each handler saves the transaction, submits it, and keeps the order id in a
 * PostProcessState set while the work runs. Failures go through handlePaymentError, which may log
 * them and open an error dialog; the is...Processing streams expose the per-order state to
 * observers.
 */
package com.melvarel.agentapp.v3.common.service.kis

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.airbnb.mvrx.RealMvRxStateStore
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.AccountRequiredException
import com.melvarel.agentapp.v3.common.service.McashApi
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.melvarel.agentapp.v3.common.service.kis.model.CancelCardPaymentResponse
import com.melvarel.agentapp.v3.common.service.kis.model.MakeCardPaymentResponse
import com.melvarel.agentapp.v3.common.service.kis.model.PublishCashReceiptResponse
import com.melvarel.agentapp.v3.common.service.kis.model.ReplyType
import com.melvarel.agentapp.v3.common.service.kis.model.Response
import com.melvarel.agentapp.v3.common.service.kis.model.TransactionResponse
import com.melvarel.agentapp.v3.component.kis.KisErrorDialogActivity

import app.prefs.select
import net.fenvinex.android.network.lastmile.common.model.ApiException
import common.android.base.network.error.isKnownFailure
import net.fenvinex.android.network.lastmile.common.model.ServerException

import androidx.appcompat.view.ContextThemeWrapper

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.LazyContext
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

class KisPaymentCoordinator(
    private val context: Context,
    private val paymentService: McashApi,
    private val orderService: OrderApi,
    private val foregroundChecker: ForegroundChecker,
    private val kisLogger: KisLogger
) {
    /**
     * Wraps the given context with Theme_Agent through LazyContext; it is used for the messages
     * shown after each successful post-process.
     */
    private val lazyContext = LazyContext { ContextThemeWrapper(context, R.style.Theme_Agent) }

    /**
     * Called on the main thread, and only after a successful post-process, because
     * handlePaymentError turns every failure into an empty completion.
     */
    interface PaymentListener {
        fun onOrderCancelled(orderId: Long)
        fun onResult(order: OrderDto, withDeliverProcess: Boolean)
        fun onCashReceiptPublished(orderId: Long)
    }

    /**
     * Holds the order ids being post-processed, one set per operation; each update copies a set
     * into a new HashSet, so earlier states are never mutated.
     */
    private val stateStore = RealMvRxStateStore<PostProcessState>(PostProcessState())
    private val stateStream = stateStore.observable

    private val listeners: MutableSet<PaymentListener> = mutableSetOf()

    /**
     * Makes register and unregister idempotent; Android throws if a receiver that is not
     * registered is unregistered.
     */
    private var registered = false
    val isRegistered: Boolean get() = registered

    @Synchronized
    fun addListener(listener: PaymentListener) {
        listeners += listener
    }

    @Synchronized
    fun removeListener(listener: PaymentListener) {
        listeners -= listener
    }

    /**
     * For each state, emits whether orderId is in the cancel post-process set; select yields a
     * Tuple1, which CancelProcessingMapper unwraps.
     */
    fun isCancelProcessing(orderId: Long): Observable<Boolean> = stateStream
        .select { it.hasCancelCardPaymentPostProcess(orderId) }
        .map(CancelProcessingMapper)

    fun isMakeCardProcessing(orderId: Long): Observable<Boolean> = stateStream
        .select { it.hasMakeCardPaymentPostProcess(orderId) }
        .map(MakeProcessingMapper)

    fun isPublishProcessing(orderId: Long): Observable<Boolean> = stateStream
        .select { it.hasPublishCashReceiptPostProcess(orderId) }
        .map(PublishProcessingMapper)

    /**
     * Subscribes responseReceiver to ACTION_MAIN broadcasts; a second call while already
     * registered does nothing.
     */
    fun register() {
        if (registered) return

        registered = true

        context.registerReceiver(
            responseReceiver,
            IntentFilter().apply { addAction(Intent.ACTION_MAIN) }
        )
    }

    fun unregister() {
        if (!registered) return

        registered = false

        context.unregisterReceiver(responseReceiver)
    }

    private fun updateState(update: (PostProcessState) -> PostProcessState) {
        stateStore.set(update)
    }

    private fun notifyOrderCancelled(orderId: Long) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onOrderCancelled(orderId)
            }
        }
    }

    private fun notifyPaymentResult(result: MakeCardPaymentResult) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onResult(result.order, result.withDeliverProcess)
            }
        }
    }

    private fun notifyCashReceiptPublished(orderId: Long) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onCashReceiptPublished(orderId)
            }
        }
    }

    /**
     * Saves the cancel transaction and then submits the cancellation; on a ServerException, retry
     * resubscribes everything above it up to three more times.
     */
    private fun handleCancelCardPayment(o: CancelCardPaymentResponse) {
        // doOnSubscribe and doFinally sit below retry, so the order id is added once and removed
        // once, whether the work succeeds, fails after all retries, or is disposed.
        o.toTransactionMaybe {
            saveCancelCardPaymentTransaction(paymentService, o)
                .andThen(cancelCardPayment(orderService, context, o).toSingleDefault(Unit))
        }
            .retry(3L, CancelErrorFilter)
            .doOnSubscribe { updateState { it.copy(cancelCardPaymentPostProcesses = HashSet(it.cancelCardPaymentPostProcesses).apply { add(o.orderId) }) } }
            .doFinally { updateState { it.copy(cancelCardPaymentPostProcesses = HashSet(it.cancelCardPaymentPostProcesses).apply { remove(o.orderId) }) } }
            .observeOn(AndroidSchedulers.mainThread())
            .handlePaymentError(o)
            .subscribeBy(CrashReporter::invokeCrash) {
                // Runs only on success, on the main thread.
                lazyContext.show(R.string.kis_cancel_card_payment_success)
                notifyOrderCancelled(o.orderId)
            }
    }

    /**
     * Saves and submits the card payment, then fetches the order detail, which becomes the
     * MakeCardPaymentResult handed to listeners.
     */
    private fun handleMakeCardPayment(o: MakeCardPaymentResponse) {
        // The progress flags sit below the flatMap, so the order stays marked from the save
        // through the last refetch attempt.
        o.toTransactionMaybe {
            saveMakeCardPaymentTransaction(paymentService, o)
                .andThen(makeCardPayment(orderService, o).toSingleDefault(Unit))
        }
            .observeOn(AndroidSchedulers.mainThread())
            // A submit failure goes on to the error dialog as the server gave it; only the order
            // refetch is retried.
            .flatMap { getOrderDetail(orderService, o.orderId).toMaybe().retry(3L, MakeCardErrorFilter) }
            .doOnSubscribe { updateState { it.copy(makeCardPaymentPostProcesses = HashSet(it.makeCardPaymentPostProcesses).apply { add(o.orderId) }) } }
            .doFinally { updateState { it.copy(makeCardPaymentPostProcesses = HashSet(it.makeCardPaymentPostProcesses).apply { remove(o.orderId) }) } }
            .observeOn(AndroidSchedulers.mainThread())
            .handlePaymentError(o)
            .subscribeBy(CrashReporter::invokeCrash) { result ->
                val message = if (result.withDeliverProcess) {
                    // Example: a result with withDeliverProcess true picks the card-and-deliver
                    // message, and false picks the card-only one.
                    R.string.kis_card_payment_finished_card_and_deliver_order
                } else {
                    R.string.kis_card_payment_finished_card
                }
                lazyContext.show(message)
                // Listeners receive the fetched order together with the deliver flag.
                notifyPaymentResult(result)
            }
    }

    /**
     * Falls back to the literal app id when the context reports no package name; handleIntent
     * compares every response against this value.
     */
    private val appPackageName: String get() = context.packageName ?: "com.melvarel.agentapp"

    /**
     * Same shape as the cancel handler: save plus receipt submit, retried up to three times on
     * ServerException only, with the order marked in publishCashReceiptPostProcesses meanwhile.
     */
    private fun handlePublishCashReceipt(o: PublishCashReceiptResponse) {
        o.toTransactionMaybe {
            savePublishCashReceiptTransaction(paymentService, o)
                .andThen(publishCashReceipt(orderService, o).toSingleDefault(Unit))
        }
            .retry(3L, PublishCashErrorFilter)
            .doOnSubscribe { updateState { it.copy(publishCashReceiptPostProcesses = HashSet(it.publishCashReceiptPostProcesses).apply { add(o.orderId) }) } }
            .doFinally { updateState { it.copy(publishCashReceiptPostProcesses = HashSet(it.publishCashReceiptPostProcesses).apply { remove(o.orderId) }) } }
            .observeOn(AndroidSchedulers.mainThread())
            .handlePaymentError(o)
            .subscribeBy(CrashReporter::invokeCrash) {
                lazyContext.show(R.string.kis_publish_cash_receipt_success)
                notifyCashReceiptPublished(o.orderId)
            }
    }

    /**
     * Logs every broadcast before parsing, with a "context" entry naming the receiving context; a
     * null intent is logged and then ignored.
     */
    private val responseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val extras = intent?.extras?.apply { putString("context", context.toString()) }
            kisLogger.logResponse(extras)

            if (intent != null) {
                handleIntent(intent)
            }
        }
    }

    /**
     * Returns the result of the first parser that doesn't throw, so list order decides which type
     * wins. Any failure, such as missing extras, a wrong action or every parser throwing, is
     * rethrown as KisResponseParseException carrying the action.
     */
    private fun parseResponse(intent: Intent): Response {
        val action = intent.action

        try {
            val extra = intent.extras ?: throw IllegalArgumentException("Intent extra is null")

            if (action != Intent.ACTION_MAIN) {
                throw IllegalArgumentException("Invalid action. $action")
            }

            val parsers: List<(Bundle) -> Response> = listOf(
                PublishCashReceiptResponse.Companion::create,
                CancelCardPaymentResponse.Companion::create,
                MakeCardPaymentResponse.Companion::create
            )

            val exceptions = mutableListOf<Throwable>()

            parsers.forEachIndexed { _, parse ->
                try {
                    // This is a non-local return out of the inline forEachIndexed, so the first
                    // success ends parseResponse at once.
                    return parse(extra)
                } catch (e: Exception) {
                    exceptions += e
                }
            }

            // Reached only when all three parsers threw; their exceptions are kept in the order
            // they were tried.
            throw AllParsersFailedException(exceptions.toTypedArray())
        } catch (e: Exception) {
            throw KisResponseParseException(action, e)
        }
    }

    /**
     * Parse failures stop here and never propagate out of onReceive.
     */
    private fun handleIntent(intent: Intent) {
        try {
            val response = parseResponse(intent)

            // A response for another package is reported and dropped, before dispatch and without
            // the second log.
            if (response.packageName != appPackageName) {
                ErrorReporter.log(
                    "KisResponseReceiver",
                    "Package name not matched. required: $appPackageName, actual: ${response.packageName}"
                )
                return
            }

            // Only TransactionResponse subtypes are acted on; any other parsed Response is
            // ignored.
            when (response) {
                is TransactionResponse -> dispatch(response)
            }

            // Logs the extras a second time once the handlers have subscribed, not after their
            // work finishes.
            kisLogger.logResponse(intent.extras)
        } catch (e: KisResponseParseException) {
            // Parse failures for broadcasts whose action is "com.kismobile.pay" are dropped
            // silently; all others are logged with the exception.
            if (e.action != "com.kismobile.pay") {
                kisLogger.logResponse(intent.extras, e)
            }
        }
    }

    /**
     * Routes each response to its handler, which subscribes at once; callers can also pass an
     * already parsed response here.
     */
    fun dispatch(response: TransactionResponse) {
        when (response) {
            is MakeCardPaymentResponse -> handleMakeCardPayment(response)
            is CancelCardPaymentResponse -> handleCancelCardPayment(response)
            is PublishCashReceiptResponse -> handlePublishCashReceipt(response)
        }
    }

    /**
     * Replaces any error with a Maybe that emits no value, so neither the success nor the error
     * callback runs for it. The error is first logged as a submit failure unless it is a
     * TransactionErrorException or an expected case; the chain then completes empty, possibly
     * after showing the error dialog.
     */
    private fun <T> Maybe<T>.handlePaymentError(o: TransactionResponse) = onErrorResumeNext { it: Throwable ->
        val ex = it
        when (it) {
            !is TransactionErrorException -> {
                // Example: a ServerException whose errorCode is USER_NOT_FOUND, or an ApiException
                // whose body text contains that code's name, is not logged.
                val ignoreErrorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)

                val shouldIgnore = when (ex) {
                    is ApiException -> {
                        // A null body is treated as empty text, so it matches no code.
                        val errorCodesContent = ex.errorBody ?: ""
                        ignoreErrorCodes.any { errorCodesContent.contains(it.name) }
                    }
                    is ServerException -> {
                        val errorCode = ex.error?.errorCode
                        errorCode in ignoreErrorCodes
                    }
                    else -> false
                }

                // Expired sessions, AccountRequiredException, network ApiExceptions and failures
                // matched by isKnownFailure are also left unlogged.
                val isExpiredSession = ex is ApiException && ex.isUnauthorized()
                val isAccountRequiredException = ex is AccountRequiredException
                val isNetworkError = ex is ApiException && ex.errorType == ApiException.ErrorType.NETWORK
                val isDecryptionFailure = isKnownFailure(it)

                if (!shouldIgnore
                    && !isExpiredSession
                    && !isAccountRequiredException
                    && !isNetworkError
                    && !isDecryptionFailure) {
                    kisLogger.logSubmitFailure(ex)
                }
            }
            else -> {
                // NOP
            }
        }

        // A CANCELED reply ends quietly without a dialog. Every other reply waits for the first
        // true value of the foreground stream, starts KisErrorDialogActivity with the error and
        // response, and then completes empty.
        when (o.replyType) {
            is ReplyType.CANCELED -> {
                // NOP
                Maybe.empty<T>()
            }
            else -> foregroundChecker
                .foregroundStream()
                .filter(ForegroundFilter)
                .firstElement()
                .doOnSuccess {
                    // Runs at most once, because firstElement takes a single foreground signal.
                    val intent = KisErrorDialogActivity.createIntent(
                        context,
                        ex,
                        o
                    )
                    context.startActivity(intent)
                }
                .ignoreElement()
                .toMaybe<T>()
        }
    }
}
