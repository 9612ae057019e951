/*
 * Manages fused location updates for an Activity: it checks the device location settings against a
 * high-accuracy request, and it registers or removes a single callback. requestUpdates and
 * checkSettings build the same kind of request from an interval pair. The stored callback links
 * requestUpdates to removeUpdates.
 */
package com.melvarel.agentapp.v3.common.service

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

internal class LocationUpdater {

  /**
   * Holds the last registered callback so it can be removed later; removeUpdates does not clear
   * it.
   */
  private var locationCallback: WeakLocationCallback? = null

  private fun createRequest(
    intervalMillis: Long,
    fastestIntervalMillis: Long
  ): LocationRequest {
    return LocationRequest.create().apply {
      setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
      // The fastest interval caps how often updates may arrive, even when other clients ask for
      // more. For example, an interval of 10000 with a fastest of 5000 ms targets 10 s but accepts
      // updates as often as every 5 s.
      setFastestInterval(fastestIntervalMillis)
      setInterval(intervalMillis)
    }
  }

  private fun getFusedClient(activity: Activity): FusedLocationProviderClient {
    return LocationServices.getFusedLocationProviderClient(activity)
  }

  fun removeUpdates(activity: Activity) {
    val client = getFusedClient(activity)
    locationCallback?.let {
      client.removeLocationUpdates(it)
    }
  }

  fun checkSettings(activity: Activity, intervalMillis: Long, fastestIntervalMillis: Long, onFailure: (Throwable) -> Unit, onSuccess: () -> Unit) {
    val request = LocationSettingsRequest.Builder()
      .apply {
        this.addLocationRequest(createRequest(intervalMillis, fastestIntervalMillis))
        this.setAlwaysShow(true)
      }.build()

    LocationServices.getSettingsClient(activity)
      .checkLocationSettings(request)
      .addOnSuccessListener {
        onSuccess()
      }
      .addOnFailureListener {
        onFailure(it)
      }
  }

  @SuppressLint("MissingPermission")
  fun requestUpdates(
    activity: Activity,
    intervalMillis: Long,
    fastestIntervalMillis: Long,
    listener: LocationCallback
  ) {
    val client = getFusedClient(activity)

    // Removing the previous callback first keeps at most one registration from this instance
    // active.
    locationCallback?.let {
      client.removeLocationUpdates(it)
    }

    locationCallback = WeakLocationCallback(listener)

    client.requestLocationUpdates(
      createRequest(intervalMillis, fastestIntervalMillis),
      locationCallback!!,
      Looper.getMainLooper()
    )
  }
}
