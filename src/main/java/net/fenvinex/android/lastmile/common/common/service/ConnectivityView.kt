package net.fenvinex.android.lastmile.common.common.service

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Lifecycle interface for client to observe network state.
 */
interface ConnectivityView : LifecycleOwner {
    /**
     * Subscribe to network state.
     *
     * @param callback It will be notified whenever the network state has
     *     changed.
     */
    fun subscribeConnectivity(
        monitor: NetworkMonitor,
        callback: (isConnected: Boolean) -> Unit
    ) {
        // Each call adds one more observer that this code never removes, so every ON_START starts
        // a fresh subscription per call. Calling this twice delivers each change twice.
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            @SuppressLint("CheckResult")
            fun onStart() {
                // Any state above zero counts as connected, and repeats are dropped. For example,
                // states 0, 1, 2, 0 reach the callback as false, true, false.
                val observable = monitor.observeState()
                    .map { it > 0 }
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                // Bound to this view's lifecycle until ON_STOP
                observable.bindUntilEvent(this@ConnectivityView, Lifecycle.Event.ON_STOP)
                    .subscribe(Consumer { callback(it) })
            }
        })
    }

    /**
     * Subscribe to the connected network type.
     *
     * @param callback It will be notified whenever the connected type has
     *     changed.
     */
    fun connectedTypeSubscribe(
        monitor: NetworkMonitor,
        callback: (Int) -> Unit
    ) {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            @SuppressLint("CheckResult")
            fun onStart() {
                // The raw state is passed on here, so a change between two nonzero values, such as
                // 1 to 2, is still delivered.
                val observable = monitor.observeState()
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                // Bound to this view's lifecycle until ON_STOP
                observable.bindUntilEvent(this@ConnectivityView, Lifecycle.Event.ON_STOP)
                    .subscribe(Consumer { callback(it) })
            }
        })
    }
}
