/*
 * Keeps one card-processing watch for the current order. Each new id disposes the fragment's
 * stored subscription, and a non-null id then subscribes again, sending emissions to
 * setPaymentInProgress and errors to CrashReporter.
 */
package com.melvarel.agentapp.v3.component.order.detail

import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxkotlin.subscribeBy
import net.fenvinex.android.architecture.core.CrashReporter

internal class OrderIdObserver(private val viewModel: OrderDetailViewModel, private val fragment: OrderDetailFragment) : (Long?) -> Unit {
    override fun invoke(orderId: Long?) {
        // Drop the subscription of the previous order before watching the new one.
        fragment.kisMonitorDisposable?.dispose()
        if (orderId != null) {
            fragment.kisMonitorDisposable = fragment.kisResponseReceiver.isMakeCardProcessing(orderId)
                .bindUntilEvent(fragment, Lifecycle.Event.ON_DESTROY)
                .subscribeBy(onError = CrashReportReference(CrashReporter), onNext = viewModel::setPaymentInProgress)
        }
    }
}
