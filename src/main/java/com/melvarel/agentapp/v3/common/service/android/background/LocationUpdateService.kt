/*
 * Keeps one fused location subscription running and retunes its rate as incoming fixes become
 * credible or not. requestUpdates picks a LocationPriority from the credibility flag and the
 * battery-save mode, and replaces the registration only when that choice differs from the current
 * RequestState. The shared callback passes each fix to the progress creator and the log sender.
 * The progress listener added at construction calls back into requestUpdates, which closes the
 * loop. stop returns to Idle and resets the flag, so the next request starts at the fastest rate.
 */
package com.melvarel.agentapp.v3.common.service.android.background

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.melvarel.agentapp.common.util.permission.LocationPermissions
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.service.LocationProgressCreator

class LocationUpdateService(
    private val context: Context,
    private val locationProgressCreator: LocationProgressCreator,
    private val fatalExceptionListener: LocationUpdateListener,
    private val logger: LogSender
) {

    /**
     * Created on first use, so a service stopped before any request never builds a client.
     */
    @SuppressLint("MissingPermission")
    private val clientLazy = lazy { LocationServices.getFusedLocationProviderClient(context) }
    private val client: FusedLocationProviderClient
        get() = clientLazy.value

    /**
     * Starts true, so the first request uses FASTEST until a fix is judged credible; stop sets it
     * back to true.
     */
    private var notCredible = true
    private var requestState: RequestState = RequestState.Idle

    fun stop() {
        if (requestState !is RequestState.Requesting) return

        requestState = RequestState.Idle
        notCredible = true

        // Avoids building a client only to unregister from it.
        if (clientLazy.isInitialized()) {
            client.removeLocationUpdates(locationCallback)
            logger.cancel()
        }
    }

    @SuppressLint("MissingPermission")
    fun requestUpdates(batterySaveMode: Boolean) {
        // permission check
        if (!LocationPermissions.hasLocationPermission(context)) {
            // A missing permission is reported to the listener, not thrown, and requestState is
            // left unchanged.
            fatalExceptionListener.onFatalException(PermissionRequiredException())
            return
        }

        val newState = RequestState.Requesting(
            when {
                // Credibility is checked before battery mode: notCredible with batterySaveMode
                // true still gives FASTEST (3000 ms interval, 1000 ms fastest).
                notCredible -> LocationPriority.FASTEST
                batterySaveMode -> LocationPriority.SLOWEST
                else -> LocationPriority.NORMAL
            },
            batterySaveMode
        )

        val oldState = requestState
        // Requesting is a data class, so the same priority and mode compare equal and the live
        // registration is kept.
        if (oldState == newState) return

        requestState = newState

        // Removing first keeps the single callback from being registered twice when the rate
        // changes.
        client.removeLocationUpdates(locationCallback)
        val locationRequest = newState.requestType.toLocationRequest()
        client.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        logger.requestLocationUpdate(
            locationRequest.priority,
            locationRequest.interval,
            locationRequest.fastestInterval,
            locationRequest.maxWaitTime
        )
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)

            locationResult?.lastLocation?.let { location ->
                handleLocation(location)
            }
        }
    }

    private fun handleLocation(location: Location) {
        locationProgressCreator.postLocation(location)
        logger.addLocation(location)
    }

    init {
        // Each progress event refreshes the flag and reruns requestUpdates with the current mode.
        // For example, a NORMAL request that gets a non-credible fix moves to FASTEST, and a later
        // credible fix moves it back. Events that arrive while Idle are ignored.
        locationProgressCreator.addListener { locationProgress ->
            (requestState as? RequestState.Requesting)?.also {
                notCredible = locationProgress.locationCredit !is LocationProgress.Credit.Credible
                requestUpdates(it.batterySaveMode)
            }
        }
    }

    private sealed class RequestState {
        object Idle : RequestState()

        data class Requesting(
            val requestType: LocationPriority,
            val batterySaveMode: Boolean
        ) : RequestState()
    }

    enum class LocationPriority(
        private val priority: Int,
        private val interval: Long,
        private val fastestInterval: Long
    ) {
        FASTEST(LocationRequest.PRIORITY_HIGH_ACCURACY, 3000, 1000),
        NORMAL(LocationRequest.PRIORITY_HIGH_ACCURACY, 10000, 5000),
        /**
         * All three levels use high accuracy and differ only in timing.
         */
        SLOWEST(LocationRequest.PRIORITY_HIGH_ACCURACY, 20000, 5000);

        internal fun toLocationRequest(): LocationRequest {
            return LocationRequest.create().apply {
                priority = this@LocationPriority.priority
                interval = this@LocationPriority.interval
                fastestInterval = this@LocationPriority.fastestInterval
            }
        }
    }

    interface LocationUpdateListener {
        fun onFatalException(throwable: Throwable)
    }

    class PermissionRequiredException : Exception("Permission required")

    private companion object
}
