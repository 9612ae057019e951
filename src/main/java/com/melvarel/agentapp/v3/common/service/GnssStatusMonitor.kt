/*
 * Reports whether GPS is on by re-checking it each time the GNSS engine starts or stops, and tells
 * foreground listeners on the main thread when that on/off state flips. onExit registers the
 * GnssStatus callback and onEnter removes it, with isListening keeping either side from running
 * twice in a row. The last known state is kept in enabled, which starts as true.
 */
package com.melvarel.agentapp.v3.common.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.GnssStatus
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import app.ui.common.DeviceUtils

class GnssStatusMonitor(private val context: Context) : AgentServiceContract {

    private val listeners: MutableList<AgentServiceContract.ForegroundListener> = arrayListOf()
    var isListening = false
        private set
    /**
     * Starting at true means the first check only reaches listeners if GPS is off; for example, a
     * false result flips it and calls onForegroundExited.
     */
    private var enabled = true

    // Reads the current GPS state and notifies listeners when it changed
    override fun isForegroundActive(): Boolean =
        DeviceUtils.isGpsEnabled(context).also {
            setEnabledState(it)
        }

    // Stops listening to GNSS status updates
    override fun onEnter() {
        if (isListening) {
            isListening = false
            locationManager.unregisterGnssStatusCallback(gnssCallback)
        }
    }

    // Starts listening to GNSS status updates when the location permission is granted
    @SuppressLint("MissingPermission")
    override fun onExit() {
        // Without location permission nothing is registered and isListening stays false, so a
        // later onExit call tries again.
        if (!isListening && com.melvarel.agentapp.common.util.permission.LocationPermissions.hasLocationPermission(context)) {
            isListening = true
            locationManager.registerGnssStatusCallback(gnssCallback)
        }
    }

    fun setEnabledState(newState: Boolean) {
        // Only a real change notifies; a second call with the same value sends nothing.
        if (enabled != newState) {
            enabled = newState
            notifyListeners(newState)
        }
    }

    private fun notifyListeners(active: Boolean) {
        // Listeners always run on the main thread; from any other thread the call reposts itself
        // there and checks again.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listeners.forEach {
                if (active) {
                    it.onForegroundEntered()
                } else {
                    it.onForegroundExited()
                }
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                notifyListeners(active)
            }
        }
    }

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val gnssCallback = object : GnssStatus.Callback() {
        override fun onFirstFix(ttffMillis: Int) {
            super.onFirstFix(ttffMillis)
            onGnssFirstFix()
        }

        override fun onSatelliteStatusChanged(status: GnssStatus) {
            super.onSatelliteStatusChanged(status)
            onGnssSatelliteChanged()
        }

        // Engine start and stop serve only as triggers to re-read the GPS state through
        // isForegroundActive.
        override fun onStarted() {
            super.onStarted()
            isForegroundActive()
        }

        override fun onStopped() {
            super.onStopped()
            isForegroundActive()
        }
    }

    private fun onGnssFirstFix() {
    }

    private fun onGnssSatelliteChanged() {
    }
}
