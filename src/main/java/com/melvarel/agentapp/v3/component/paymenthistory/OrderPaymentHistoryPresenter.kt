/*
 * Binds a PaymentHistoryView to KisPaymentCoordinator events for one order id. observeOrder first
 * tears down any earlier listener and subscription. It then registers a listener that passes on
 * only callbacks whose id matches, and drives setRefreshing from the coordinator's two processing
 * streams. dispose detaches both and should run when the view goes away.
 */
package com.melvarel.agentapp.v3.component.paymenthistory

import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.network.lastmile.common.model.OrderDto

internal class OrderPaymentHistoryPresenter(
    private val kisResponseReceiver: KisPaymentCoordinator,
    private val kisEventListener: PaymentHistoryView
) {
    private var kisListener: KisPaymentCoordinator.PaymentListener? = null
    /**
     * Subscription to the combined processing flags, which emits only on change: publish true with
     * cancel false gives true, and a later cancel true still gives true, so the view gets no
     * second call.
     */
    private var disposable: Disposable? = null

    fun dispose() {
        kisListener?.apply(kisResponseReceiver::removeListener)
        disposable?.dispose()
    }

    fun observeOrder(orderId: Long) {
        // Clears the previous order's listener and subscription so that switching orders leaves no
        // callbacks for the old id reaching the view.
        dispose()

        // Each callback checks its id against the captured orderId and does nothing for other
        // orders.
        kisListener = object : KisPaymentCoordinator.PaymentListener {
            override fun onOrderCancelled(id: Long) {
                if (id == orderId) {
                    kisEventListener.hideLoading()
                }
            }

            override fun onResult(order: OrderDto, isSuccess: Boolean) {
                if (order.id == orderId) {
                    kisEventListener.showEmptyState()
                }
            }

            override fun onCashReceiptPublished(id: Long) {
                if (id == orderId) {
                    kisEventListener.showLoading()
                }
            }
        }.apply(kisResponseReceiver::addListener)

        // Refreshing while either a cash receipt publish or a payment cancel is in progress
        disposable = Observable.combineLatest(
            kisResponseReceiver.isPublishProcessing(orderId),
            kisResponseReceiver.isCancelProcessing(orderId),
            BiFunction<Boolean, Boolean, Boolean> { hasPublishCashReceipt, hasCancelPayment ->
                hasPublishCashReceipt || hasCancelPayment
            }
        )
            .distinctUntilChanged()
            .subscribeBy(
                onError = CrashReporter::invokeCrash,
                onNext = kisEventListener::setRefreshing
            )
    }
}
