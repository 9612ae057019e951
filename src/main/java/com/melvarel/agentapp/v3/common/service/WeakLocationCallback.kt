package com.melvarel.agentapp.v3.common.service

import com.google.android.gms.location.LocationAvailability
import com.melvarel.agentapp.v3.common.service.LocationCallback
import com.google.android.gms.location.LocationResult
import java.lang.ref.WeakReference

/**
 * Forwards location callbacks to a weakly referenced [LocationReceiver].
 */
internal class WeakLocationCallback(actual: LocationReceiver) : LocationCallback() {

    /**
     * Weak, so the registered callback does not keep the receiver alive. After the receiver is
     * collected, updates are silently dropped.
     */
    private val actualRef = WeakReference<LocationReceiver>(actual)

    override fun onLocationAvailability(availability: LocationAvailability?) {
        super.onLocationAvailability(availability)
        // A null availability is ignored.
        availability?.let { actualRef.get()?.onLocationAvailabilityChanged(it.isLocationAvailable) }
    }

    override fun onLocationResult(result: LocationResult?) {
        super.onLocationResult(result)
        // Only the batch's last location is forwarded.
        result?.lastLocation?.let { actualRef.get()?.onLocationReceived(it) }
    }
}
