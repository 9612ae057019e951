/*
 * Defines the network monitor contract, in which state is an int of TYPE_FLAG bits, together with
 * shared helpers that the implementations delegate to. Implementations push changes to Listener
 * objects. observeChanges wraps one listener per subscription in a PublishSubject, and
 * observeDistinct prepends a refreshState reading. readNetworkFlags reports whether the radios are
 * enabled rather than whether they are connected.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks

interface NetworkMonitor : LifecycleCallbacks {
    val context: Context

    fun observe(): Observable<Int>

    fun getNetworkType(): Int

    fun refreshState(): Int

    fun observeState(): Observable<Int>

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    interface Listener {
        fun onChanged(networkType: Int)
    }

    object Helper {
        @SuppressLint("MissingPermission")
        fun readNetworkFlags(monitor: NetworkMonitor): Int {
            val wifiManager = monitor.context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiFlag = if (wifiManager.isWifiEnabled) {
                TYPE_FLAG_WIFI
            } else {
                TYPE_FLAG_NONE
            }
            val telephonyManager =
                monitor.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simReady = telephonyManager.simState == TelephonyManager.SIM_STATE_READY
            val mobileDataEnabled =
                Settings.Global.getInt(monitor.context.contentResolver, "mobile_data", 1) == 1
            return if (simReady && mobileDataEnabled) {
                wifiFlag or TYPE_FLAG_MOBILE
            } else {
                wifiFlag
            }
        }

        fun observeChanges(monitor: NetworkMonitor): Observable<Int> {
            // defer gives each subscriber its own subject and listener, added at subscription
            // time.
            return Observable.defer {
                val subject = PublishSubject.create<Int>()
                val adapter = ListenerAdapter(subject)

                monitor.addListener(adapter)

                // hide keeps the subject from being cast back and fed. doFinally removes the
                // listener on dispose, completion or error.
                subject
                    .distinctUntilChanged()
                    .hide()
                    .doFinally {
                        monitor.removeListener(adapter)
                    }
            }
        }

        /**
         * startWith subscribes to the refreshState callable before observe, so the current state
         * comes first. distinctUntilChanged drops the same value if it also arrives through the
         * listener.
         */
        fun observeDistinct(monitor: NetworkMonitor): Observable<Int> {
            return monitor.observe()
                .startWith(Observable.fromCallable {
                    monitor.refreshState()
                })
                .distinctUntilChanged()
        }

        private class ListenerAdapter(private val subject: PublishSubject<Int>) : Listener {
            override fun onChanged(networkType: Int) {
                subject.onNext(networkType)
            }
        }
    }

    companion object {
        /**
         * These are bits combined with or, so 3 means mobile plus Wi-Fi.
         */
        const val TYPE_FLAG_NONE = 0x00
        const val TYPE_FLAG_MOBILE = 0x01
        const val TYPE_FLAG_WIFI = 0x02
    }
}
