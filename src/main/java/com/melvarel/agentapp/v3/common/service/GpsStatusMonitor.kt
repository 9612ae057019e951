/*
 * Tracks whether GPS is switched on and tells foreground listeners when that changes. A
 * GpsStatus.Listener is added in onExit and removed in onEnter; its started and stopped events
 * re-read the GPS setting through isForegroundActive, which feeds setEnabled. setEnabled
 * dispatches only on a real change, and dispatchStatus makes sure listeners are called on the main
 * thread.
 */
package com.melvarel.agentapp.v3.common.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.GpsStatus
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import app.ui.common.DeviceUtils
import com.melvarel.agentapp.common.util.permission.LocationPermissions

class GpsStatusMonitor(private val context: Context) : AgentServiceContract {

  private val locationManager: LocationManager =
    context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

  /** Whether [gpsListener] is registered with [locationManager] */
  private var started = false
  private val listeners = ArrayList<AgentServiceContract.ForegroundListener>()
  /**
   * Starts true, so a first check that finds GPS on dispatches nothing, while one that finds it
   * off dispatches onForegroundExited.
   */
  private var enabled = true
  private val gpsListener: GpsStatus.Listener = GpsStatus.Listener { event ->
    when (event) {
      GpsStatus.GPS_EVENT_FIRST_FIX -> {
        onFirstFix()
      }

      GpsStatus.GPS_EVENT_STARTED, GpsStatus.GPS_EVENT_STOPPED -> {
        isForegroundActive()
      }

      GpsStatus.GPS_EVENT_SATELLITE_STATUS -> {
        onStopped()
      }
    }
  }

  /**
   * Reads the current GPS setting, records it through setEnabled and returns it; the return value
   * is ignored when gpsListener calls this.
   */
  override fun isForegroundActive(): Boolean {
    val gpsEnabled = DeviceUtils.isGpsEnabled(context)
    setEnabled(gpsEnabled)
    return gpsEnabled
  }

  override fun onEnter() {
    if (isStarted()) {
      started = false
      locationManager.removeGpsStatusListener(gpsListener)
    }
  }

  fun isStarted(): Boolean {
    return started
  }

  @SuppressLint("MissingPermission")
  override fun onExit() {
    // The started flag keeps the listener from being added twice; without location permission
    // nothing is registered and started stays false.
    if (!isStarted() && LocationPermissions.hasLocationPermission(context)) {
      started = true
      locationManager.addGpsStatusListener(gpsListener)
    }
  }

  fun setEnabled(value: Boolean) {
    if (this.enabled != value) {
      this.enabled = value
      dispatchStatus(value)
    }
  }

  private fun dispatchStatus(status: Boolean) {
    val currentActivity = Looper.myLooper()
    val mainLooper = Looper.getMainLooper()
    // Off the main thread the call re-posts itself to the main looper, so every listener callback
    // runs there.
    if (currentActivity === mainLooper) {
      for (listener in listeners) {
        if (status) {
          listener.onForegroundEntered()
        } else {
          listener.onForegroundExited()
        }
      }
    } else {
      Handler(Looper.getMainLooper()).post { this.dispatchStatus(status) }
    }
  }

  private fun onFirstFix() {
    // not implemented
  }

  private fun onStopped() {
    // not implemented
  }
}
