/*
 * Ties location updates to a lifecycle: on start it checks location settings and, if they pass and
 * permission is held, subscribes itself for updates. On stop it removes those updates. A
 * resolvable settings failure opens the system dialog with request code 3000, and other errors are
 * swallowed. Each location goes to locationProgressCreator and then to the optional listener, and
 * availability changes become tracking started or stopped callbacks.
 */
package com.melvarel.agentapp.v3.common.service

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melvarel.agentapp.common.util.permission.LocationPermissions
import com.google.android.gms.common.api.ResolvableApiException
import net.fenvinex.android.architecture.core.ErrorReporter

/**
 * Track location only on foreground
 */
class LocationTracker(
    private val activity: Activity,
    private val locationProgressCreator: LocationProgressCreator,
    private val listener: LocationListener?
) : LifecycleObserver, LocationCallback {

    private val locationRequester: LocationUpdater = LocationUpdater()

    /**
     * onLocationRecovered and onLocationUnavailable report the start attempt, while
     * onTrackingStarted and onTrackingStopped follow later availability changes.
     */
    interface LocationListener {
        fun onTrackingStarted()
        fun onTrackingStopped()
        fun onLocation(result: Location)
        fun onLocationUnavailable()
        fun onLocationRecovered()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @SuppressLint("InflateParams")
    fun onStart() {
        startTracking()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopTracking()
    }

    /**
     * The settings check uses the same 1000 ms interval and 500 ms fastest interval that the
     * updates use later.
     */
    private fun startTracking() {
        locationRequester.checkSettings(
            activity = activity,
            intervalMillis = 1000L,
            fastestIntervalMillis = 500L,
            onFailure = { throwable: Throwable ->
                try {
                    // A finishing activity does not get the resolution dialog.
                    if (!activity.isFinishing &&
                        throwable is ResolvableApiException
                    ) {
                        throwable.startResolutionForResult(
                            activity,
                            3000
                        )
                    }
                } catch (e: Exception) {
                    // ignore
                }
            },
            onSuccess = {
                try {
                    if (!activity.isFinishing) {
                        // Settings passed, but missing permission or a failed request still
                        // reports unavailable instead of recovered.
                        if (startLocationUpdates(activity)) {
                            notifyListenerAvailable()
                        } else {
                            notifyListenerUnavailable()
                        }
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
        )
    }

    private fun stopTracking() {
        locationRequester.removeUpdates(activity)
    }

    private fun notifyListenerUnavailable() {
        listener?.onLocationUnavailable()
    }

    private fun notifyListenerAvailable() {
        listener?.onLocationRecovered()
    }

    /**
     * Returns false without location permission, or when the request throws; the error is
     * reported, not rethrown.
     */
    private fun startLocationUpdates(activity: Activity): Boolean {
        if (!LocationPermissions.hasLocationPermission(activity)) {
            return false
        }
        try {
            locationRequester.requestUpdates(
                activity = activity,
                intervalMillis = 1000L,
                fastestIntervalMillis = 500L,
                listener = this
            )
            return true
        } catch (e: Throwable) {
            ErrorReporter.report(
                "ForegroundLocationTracker",
                "Failed to requesting location update",
                e
            )
            return false
        }
    }

    /**
     * Each location is posted to locationProgressCreator even when no listener is set.
     */
    override fun onLocationChanged(result: Location) {
        locationProgressCreator.postLocation(result)
        listener?.onLocation(result)
    }

    /**
     * true maps to onTrackingStarted and false to onTrackingStopped.
     */
    override fun onAvailabilityChanged(trackingState: Boolean) {
        if (trackingState) {
            listener?.onTrackingStarted()
        } else {
            listener?.onTrackingStopped()
        }
    }
}
