/*
 * Tracks which network transports are connected by listening for the platform connectivity
 * broadcast, and reports the result as a bit set of NetworkMonitor TYPE_FLAG values. onExit takes
 * a fresh reading through refreshState and then registers the receiver. Each broadcast runs
 * updateState, which computes the flags, passes them to dispatchState and then calls
 * StateNotifier. dispatchState notifies listeners only when the value differs from lastState, and
 * delivers on the main looper. onEnter unregisters the receiver, and the listening flag makes
 * repeated onEnter or onExit calls return early.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.base.android.service.status.notifier.StateNotifier
import io.reactivex.Observable

class BroadcastNetworkMonitor(override val context: Context) : NetworkMonitor {
    @Volatile
    private var listening = false

    /**
     * Because this is a set, adding the same listener twice registers it only once.
     */
    private val listeners = mutableSetOf<NetworkMonitor.Listener>()
    private val handler = Handler(Looper.getMainLooper())
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent or a missing extra counts as "has connectivity", so the flags are
            // recomputed instead of being forced to TYPE_FLAG_NONE.
            val hasNoConnectivity = intent?.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                false
            ) ?: false
            updateState(hasNoConnectivity)
        }
    }

    /**
     * From Lollipop on, all networks are scanned; older releases query the Wi-Fi and mobile types
     * directly.
     */
    private fun computeFlags(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networksFlags()
        } else {
            legacyFlags()
        }
    }

    @Suppress("DEPRECATION")
    private fun legacyFlags(): Int {
        // Starts at 0. For example, Wi-Fi connecting and mobile disconnected gives 0 or 2 = 2.
        var flags = NetworkMonitor.TYPE_FLAG_NONE
        // A null NetworkInfo (no such network type on the device) leaves flags unchanged.
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.also {
            @Suppress("LiftReturnOrAssignment")
            flags = if (it.isConnectedOrConnecting) {
                flags or NetworkMonitor.TYPE_FLAG_WIFI
            } else {
                flags
            }
        }
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.also {
            @Suppress("LiftReturnOrAssignment")
            flags = if (it.isConnectedOrConnecting) {
                flags or NetworkMonitor.TYPE_FLAG_MOBILE
            } else {
                flags
            }
        }

        return flags
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Suppress("DEPRECATION")
    private fun networksFlags(): Int {
        // ORs the flags over every known network. Wi-Fi and cellular both connected give 2 or 1 =
        // 3. Networks with null info, networks that are not connected or connecting, and networks
        // of other types add nothing.
        return connectivityManager.allNetworks.fold(NetworkMonitor.TYPE_FLAG_NONE) { flags, network ->
            val networkInfo = connectivityManager.getNetworkInfo(network)
            if (networkInfo?.isConnectedOrConnecting != true) {
                return@fold flags
            }

            return@fold when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> flags or NetworkMonitor.TYPE_FLAG_WIFI
                ConnectivityManager.TYPE_MOBILE -> flags or NetworkMonitor.TYPE_FLAG_MOBILE
                else -> flags
            }
        }
    }

    /**
     * Holds the last value handed to listeners. It is null until the first reading, so the first
     * dispatch always notifies.
     */
    private var lastState: Int? = null

    @Synchronized
    private fun dispatchState(state: Int) {
        val prevState = lastState
        // With lastState 2, a new state of 2 does nothing, while a new state of 3 is stored and
        // dispatched.
        if (prevState == null || prevState != state) {
            lastState = state
            // Off the main thread, delivery is posted so that listeners always run on the main
            // looper. On the main thread, listeners are called inline while the lock is still
            // held.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post {
                    for (listener in listeners) {
                        listener.onChanged(state)
                    }
                }
            } else {
                for (listener in listeners) {
                    listener.onChanged(state)
                }
            }
        }
    }

    private fun updateState(hasNoConnectivity: Boolean) {
        val state = if (hasNoConnectivity) {
            NetworkMonitor.TYPE_FLAG_NONE
        } else {
            computeFlags()
        }
        dispatchState(state)

        // Runs even when dispatchState skipped an unchanged value.
        publishState()
    }

    fun publishState() {
        StateNotifier.update(context)
    }

    fun isListening(): Boolean {
        return listening
    }

    @Synchronized
    override fun addListener(listener: NetworkMonitor.Listener) {
        listeners.add(listener)
    }

    @Synchronized
    override fun removeListener(listener: NetworkMonitor.Listener) {
        listeners.remove(listener)
    }

    @Synchronized
    override fun onEnter() {
        if (!isListening()) {
            return
        }

        listening = false

        context.unregisterReceiver(receiver)
    }

    @Synchronized
    override fun onExit() {
        if (isListening()) {
            return
        }

        listening = true

        // refreshState already stores a changed value through dispatchState, and listeners already
        // registered get it before the receiver starts.
        lastState = refreshState()
        publishState()

        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(receiver, intentFilter)
    }

    override fun observe(): Observable<Int> =
        NetworkMonitor.Helper.observeChanges(this)

    override fun observeState(): Observable<Int> =
        NetworkMonitor.Helper.observeDistinct(this)

    @Suppress("HasPlatformType")
    override fun getNetworkType() =
        NetworkMonitor.Helper.readNetworkFlags(this)

    /**
     * Used both for the onExit baseline and by observeDistinct as the starting value.
     */
    override fun refreshState(): Int {
        val state = computeFlags()
        dispatchState(state)
        return state
    }
}
