/*
 * Tracks connected transports on API 26+ by registering a NetworkCallback for Wi-Fi or cellular
 * networks with internet capability, instead of using a broadcast. Every callback recomputes the
 * flags from the default network's capabilities and sends them through dispatchState, which
 * notifies listeners only on a change and delivers on the main looper, then calls StateNotifier.
 * onExit takes a baseline with refreshState before registering the callback on the main-looper
 * handler, and onEnter unregisters it. The listening flag makes repeated onEnter or onExit calls
 * return early.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.base.android.service.status.notifier.StateNotifier
import io.reactivex.Observable

/**
 * The registerNetworkCallback overload that takes a Handler requires API 26.
 */
@TargetApi(Build.VERSION_CODES.O)
class CallbackNetworkMonitor(override val context: Context) : NetworkMonitor {
    @Volatile
    private var listening = false

    private val listeners = mutableSetOf<NetworkMonitor.Listener>()
    private val handler = Handler(Looper.getMainLooper())
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * The request is built once, on the first call to buildRequest.
     */
    private val networkRequest = lazy {
        // Transport types are alternatives, so either Wi-Fi or cellular matches, and the network
        // must also have internet capability.
        return@lazy NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
    }

    /**
     * Each callback ignores the network it is given and rereads the default network, so the
     * reported state reflects only the default network.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            updateState()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            updateState()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            updateState()
        }

        override fun onUnavailable() {
            super.onUnavailable()
            updateState()
        }
    }

    /**
     * Null capabilities give 0, cellular alone gives 1, and a network reporting both transports
     * gives 3.
     */
    private fun flagsFromCapabilities(capabilities: NetworkCapabilities?): Int {
        return capabilities?.let { caps ->
            var flags = 0
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                flags = flags or NetworkMonitor.TYPE_FLAG_MOBILE
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                flags = flags or NetworkMonitor.TYPE_FLAG_WIFI
            }
            flags
        } ?: 0
    }

    private fun activeNetworkFlags(): Int {
        // With no default network the result is 0.
        return connectivityManager.activeNetwork?.run {
            val capabilities = connectivityManager.getNetworkCapabilities(this)
            // This return leaves activeNetworkFlags itself, not just the run block.
            return flagsFromCapabilities(capabilities)
        } ?: 0
    }

    private fun buildRequest(): NetworkRequest =
        networkRequest.value

    /**
     * Null until the first reading, so the first dispatch always notifies.
     */
    private var lastState: Int? = null

    @Synchronized
    private fun dispatchState(state: Int) {
        val prevState = lastState
        if (prevState == null || prevState != state) {
            lastState = state
            // Posting keeps listener calls on the main looper; on the main thread they run inline
            // under the lock.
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

    private fun updateState() {
        val state = activeNetworkFlags()
        dispatchState(state)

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

        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    @Synchronized
    override fun onExit() {
        if (isListening()) {
            return
        }

        listening = true

        // The reading is taken before registering, so listeners already registered have a baseline
        // before any callback arrives.
        lastState = refreshState()
        publishState()

        // Callbacks are delivered on the main-looper handler, so updateState runs there.
        connectivityManager.registerNetworkCallback(buildRequest(), networkCallback, handler)
    }

    override fun observe(): Observable<Int> =
        NetworkMonitor.Helper.observeChanges(this)

    override fun observeState(): Observable<Int> =
        NetworkMonitor.Helper.observeDistinct(this)

    @Suppress("HasPlatformType")
    override fun getNetworkType() =
        NetworkMonitor.Helper.readNetworkFlags(this)

    override fun refreshState(): Int {
        val state = activeNetworkFlags()
        dispatchState(state)
        return state
    }
}
