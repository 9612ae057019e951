/*
 * Listens for Play services activity recognition results and posts each one's probable activities
 * on the Otto bus as an ActivityUpdateEvent. startUpdates checks the permission, reporting
 * PermissionRequiredException to the listener if it is missing. It registers the receiver on the
 * first start and re-requests updates only when the interval changes. stop removes the updates and
 * unregisters the receiver. The started and requestedInterval flags are shared by both calls.
 */
package com.melvarel.agentapp.v3.common.service.android.background

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.melvarel.agentapp.v3.common.model.event.ActivityUpdateEvent
import com.squareup.otto.Bus
import net.fenvinex.android.architecture.core.ErrorReporter

class ActivityRecognitionService(
    private val context: Context,
    private val bus: Bus,
    private val fatalExceptionListener: FatalExceptionListener
) {
    /**
     * Guards stop, so it never unregisters a receiver that was not registered, which Android
     * rejects with an exception.
     */
    private var started = false
    /**
     * Last interval passed to the client, or null before the first request.
     */
    private var requestedInterval: Long? = null

    /**
     * Android 12 and later require a mutability flag, and FLAG_MUTABLE lets Play services add the
     * result extras to the intent.
     */
    private val pendingIntent: PendingIntent =
        PendingIntent.getBroadcast(
            context,
            1000,
            Intent(ACTION_ACTIVITY_RECOGNITION).setPackage(context.packageName),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

    // kept as a separate delegate so stop() can tell whether the client was ever created
    private val clientDelegate = lazy {
        ActivityRecognition.getClient(context)
    }

    private val client: ActivityRecognitionClient by clientDelegate

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // Returns null when the intent carries no result, so other broadcasts with this
                // action are ignored.
                val result = ActivityRecognitionResult.extractResult(intent)
                if (result != null) {
                    val activities = result.probableActivities
                    ErrorReporter.log(TAG, "received ${activities.joinToString(", ") { "${it.type}=${it.confidence}" }}")
                    bus.post(ActivityUpdateEvent(result.probableActivities))
                }
            }
        }
    }

    fun stop() {
        if (started) {
            started = false
            // Avoids creating the client only to remove updates.
            if (clientDelegate.isInitialized()) {
                client.removeActivityUpdates(pendingIntent)
            }
            context.unregisterReceiver(receiver)
        }
    }

    fun startUpdates(screenOn: Boolean) {
        // An exception during the check counts as no permission.
        val hasPermission = try {
            context.checkCallingOrSelfPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (hasPermission.not()) {
            fatalExceptionListener.onFatalException(PermissionRequiredException())
            return
        }
        // Later calls while started skip this, so the receiver is registered once.
        if (started.not()) {
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter(ACTION_ACTIVITY_RECOGNITION),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        // screenOn true gives 20000 ms and false gives 10000 ms.
        val interval = if (screenOn) ACTIVITY_UPDATE_INTERVAL_BGG else ACTIVITY_UPDATE_INTERVAL
        // Calling startUpdates(false) twice returns here the second time (10000 equals 10000). A
        // later call with true asks for 20000, so it requests again. On the first call
        // requestedInterval is null, so equals is false.
        if (started && interval.equals(requestedInterval)) {
            return
        }
        ErrorReporter.log(TAG, "request activity recognition with interval:$interval")
        started = true
        // Clears the previous request on the same PendingIntent before asking for the new
        // interval.
        client.removeActivityUpdates(pendingIntent)
        client.requestActivityUpdates(interval, pendingIntent)
        requestedInterval = interval
    }

    companion object {
        const val ACTION_ACTIVITY_RECOGNITION = "activity_recognition"
        private const val TAG = "ActivityRecognitionService"
        private const val ACTIVITY_UPDATE_INTERVAL = 10 * 1000L    //10 seconds
        private const val ACTIVITY_UPDATE_INTERVAL_BGG = 20 * 1000L    //20 seconds
    }

    class PermissionRequiredException : Exception("Permission required")

    interface FatalExceptionListener {
        fun onFatalException(e: Throwable)
    }
}
