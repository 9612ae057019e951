/*
 * Relays Play services location callbacks to an app LocationCallback held only weakly, so
 * registering this relay does not keep the target reachable. Once the target is collected,
 * callbacks are dropped silently.
 */
package com.melvarel.agentapp.v3.common.service

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback as GmsLocationCallback
import com.google.android.gms.location.LocationResult
import java.lang.ref.WeakReference

/**
 * Forwards location callbacks to a weakly referenced [LocationCallback] (was LocationReceiver).
 */
internal class WeakLocationCallback(actual: LocationCallback) : GmsLocationCallback() {

    private val actualRef = WeakReference<LocationCallback>(actual)

    override fun onLocationAvailability(availability: LocationAvailability) {
        super.onLocationAvailability(availability)
        availability.let { actualRef.get()?.onAvailabilityChanged(it.isLocationAvailable) }
    }

    override fun onLocationResult(result: LocationResult) {
        super.onLocationResult(result)
        // Forwards only the newest location in the batch, and nothing when it is null.
        result.lastLocation?.let { actualRef.get()?.onLocationChanged(it) }
    }
}
