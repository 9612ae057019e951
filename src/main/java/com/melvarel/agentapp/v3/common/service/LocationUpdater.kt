package com.melvarel.agentapp.v3.common.service

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.i_2

internal class LocationUpdater {

  /**
   * Only the latest callback is kept; removeUpdates and requestUpdates unregister this one from
   * the fused client.
   */
  private var locationCallback: WeakLocationCallback? = null

  private fun createRequest(
    intervalMillis: Long,
    fastestIntervalMillis: Long
  ): LocationRequest {
    return LocationRequest.create().apply {
      R(LocationRequest.PRIORITY_HIGH_ACCURACY)
      r(fastestIntervalMillis)
      M(intervalMillis)
    }
  }

  private fun getFusedClient(activity: Activity): FusedLocationProviderClient {
    return LocationServices.getFusedLocationProviderClient(activity)
  }

  fun removeUpdates(activity: Activity) {
    val client = getFusedClient(activity)
    // Does nothing before the first requestUpdates; the field is not cleared after removal.
    locationCallback?.let {
      client.removeLocationUpdates(it)
    }
  }

  fun checkSettings(activity: Activity, intervalMillis: Long, fastestIntervalMillis: Long, onFailure: (Throwable) -> Unit, onSuccess: () -> Unit) {
    val request = i_2.a()
      .apply {
        this.a(createRequest(intervalMillis, fastestIntervalMillis))
        this.c(true)
      }.b()

    LocationServices.c(activity)
      .s(request)
      .g {
        onSuccess()
      }
      .e {
        onFailure(it)
      }
  }

  /**
   * Callers must already hold location permission, since the lint check is suppressed here.
   */
  @SuppressLint("MissingPermission")
  fun requestUpdates(
    activity: Activity,
    intervalMillis: Long,
    fastestIntervalMillis: Long,
    listener: LocationCallback
  ) {
    val client = getFusedClient(activity)

    // Removes any earlier callback first so repeated calls do not leave an older registration
    // delivering updates.
    locationCallback?.let {
      client.removeLocationUpdates(it)
    }

    locationCallback = WeakLocationCallback(listener)

    // Updates arrive on the main looper, so listener code runs on the UI thread.
    client.requestLocationUpdates(
      createRequest(intervalMillis, fastestIntervalMillis),
      locationCallback!!,
      Looper.getMainLooper()
    )
  }
}
