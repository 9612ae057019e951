/*
 * Holds an activity back until location permission, overlay permission, Google Play services and
 * location settings are in place, then announces it is ready. refreshAuthState runs the checks in
 * that order and stops at the first that fails, opening a permission screen, a dialog or a Play
 * services repair instead. The location settings check is asynchronous and starts after
 * checkAuthRequirements has already returned true, so its outcome arrives through onResolved or
 * through onActivityResult. A cancelled GPS prompt is stored in userInfo and suppresses later
 * prompts while the foreground service is active.
 */
package com.melvarel.agentapp.v3.common.service

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.SingleFragmentReduxActivity
import com.melvarel.agentapp.v3.common.model.event.AuthRequiredActivityReadyEvent
import com.melvarel.agentapp.v3.common.service.android.background.LocationUpdateService.LocationPriority
import app.nav.args.LocationPermissionFragment
import app.nav.args.PermissionArgs
import lib.android.common.device.system.overlay.permission.OverlayPermissionChecker
import java.util.concurrent.CancellationException
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.DialogManager

/**
 * [Activity] should be authorized by 3 items
 * 0. Access (System alert) permission
 * 1. Google play service available
 * 2. Location service available
 */
class AuthRequiredService(
    private val contextDelegate: ContextDelegate,
    private val dialogManager: DialogManager,
    private val bus: com.squareup.otto.Bus,
    private val gpsCheckService: AgentServiceContract,
    private val userInfo: UserInfo,
    private val onReady: (() -> Unit)? = null,
    private val onResolved: (() -> Unit)? = null
) : ContextDelegate by contextDelegate {

    /**
     * Holds the last result of checkAuthRequirements, so notifyAuthReady fires only on a change
     * from false to true.
     */
    private var authorized: Boolean = false

    /**
     * Builds a new NORMAL-priority request on each call and is used only for the settings check.
     */
    private object LocationRequestProvider : () -> LocationRequest {
        override fun invoke(): LocationRequest {
            return LocationPriority.NORMAL.toLocationRequest()
        }
    }

    /**
     * Dialog that cannot be cancelled: the positive button opens this app's overlay permission
     * settings and the negative button leaves through navigateUp.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun showOverlayPermissionDialog() {
        val context = getContext()
        val dialog = ContextHelper.initialize(context) {
            setTitle(R.string.auth_required_system_alert_permission_required_title)
            setMessage(R.string.auth_required_system_alert_permission_required_msg)
            setPositiveButton(R.string.auth_required_setting) { _, _ ->
                startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${context.packageName}")
                    )
                )
            }
            setNegativeButton(R.string.exit) { _, _ ->
                navigateUp()
            }
            setCancelable(false)
        }
        dialogManager.showDialog(dialog, tag = "gps_not_available")
    }

    /**
     * setAlwaysShow(true) shows the resolution dialog without a "never" choice.
     */
    private fun requestLocationSettings() {
        val context = getContext()
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(LocationRequestProvider.invoke())
        builder.setAlwaysShow(true)
        val settingsRequest = builder.build()

        LocationServices.getSettingsClient(context).checkLocationSettings(settingsRequest)
            .addOnSuccessListener {
                // The settings already satisfy the request, so the caller is told without showing
                // a dialog.
                onResolved?.invoke()
            }
            .addOnFailureListener { it ->
                if (!available || gpsCheckService.isForegroundActive() && userInfo.hasDeclinedGpsRequest()) {
                    return@addOnFailureListener
                }
                if (it is ResolvableApiException) {
                    try {
                        val pendingIntent = it.resolution ?: throw IllegalArgumentException("Required value was null.")
                        // The result returns under REQUEST_CODE_ACCESS_GPS, which onActivityResult
                        // handles.
                        startIntentSenderForResult(pendingIntent.intentSender, REQUEST_CODE_ACCESS_GPS)
                    } catch (e: IntentSender.SendIntentException) {
                        ErrorReporter.report("AuthRequiredService", "Failed to send intent", e)
                    }
                }
            }
    }

    /**
     * Returns true only when the overlay and Play services checks pass. Each failure shows its own
     * UI and returns false.
     */
    private fun checkAuthRequirements(): Boolean {
        val activity = requireActivity()
        val context = getContext()

        if (!OverlayPermissionChecker.hasOverlayPermission(context)) {
            showOverlayPermissionDialog()
            return false
        }

        // Missing or outdated Play services start a library repair and return false, so the next
        // refreshAuthState checks again.
        return if (getGoogleApiAvailability().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            getGoogleApiAvailability().makeGooglePlayServicesAvailable(activity)
                .addOnFailureListener { ex ->
                    // Dialog canceled
                    if (ex.cause is CancellationException) return@addOnFailureListener
                    // Failures other than a cancel end in the exit-only dialog, which is skipped
                    // if the activity is already finishing.
                    if (!activity.isFinishing) {
                        showPlayServiceDialog()
                    }
                }
            false
        } else {
            // Dismisses any earlier exit dialog tagged play_service_not_available before starting
            // the settings check.
            showPlayServiceNotAvailable()
            requestLocationSettings()
            true
        }
    }

    private fun getGoogleApiAvailability(): GoogleApiAvailability {
        return GoogleApiAvailability.getInstance()
    }

    private fun showPlayServiceNotAvailable() {
        dialogManager.dismissDialog(tag = "play_service_not_available")
    }

    fun refreshAuthState() {
        // Missing location permissions take precedence: the permission screen starts in a cleared
        // new task with the current intent in PermissionArgs, and authorized is left unchanged.
        if (!LocationPermissionFragment.hasRequiredPermissions(getContext())) {
            val intent = SingleFragmentReduxActivity.newIntent(getContext(), LocationPermissionFragment::class.java,
                PermissionArgs(listOf(requireActivity().intent))
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivityForResult(intent)
            return
        }

        val requirementChecked = checkAuthRequirements()
        // Example: results true, true, false, true notify on the first and fourth calls only.
        if (authorized != requirementChecked) {
            authorized = requirementChecked
            if (authorized) {
                notifyAuthReady()
            }
        }
    }

    /**
     * Readiness is posted to the Otto bus first, then passed to the optional onReady callback.
     */
    private fun notifyAuthReady() {
        bus.post(AuthRequiredActivityReadyEvent())
        onReady?.invoke()
    }

    /**
     * Tagged play_service_not_available, so the success branch of checkAuthRequirements can
     * dismiss it.
     */
    private fun showPlayServiceDialog() {
        val context = getContext()
        val dialog = ContextHelper.initialize(context) {
            setTitle(R.string.main_google_play_unhandled_error_title)
            setMessage(R.string.main_google_play_unhandled_error_msg)
            setPositiveButton(R.string.exit) { _, _ ->
                navigateUp()
            }
            setCancelable(false)
        }
        dialogManager.showDialog(dialog, tag = "play_service_not_available")
    }


    /**
     * Only REQUEST_CODE_ACCESS_GPS is handled, and other request or result codes are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, @Suppress("UNUSED_PARAMETER") data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_ACCESS_GPS -> {
                when (resultCode) {
                    Activity.RESULT_OK -> onResolved?.invoke()
                    Activity.RESULT_CANCELED -> {
                        // A cancel is recorded only while the foreground service is active, the
                        // same condition under which requestLocationSettings then suppresses the
                        // prompt.
                        if (gpsCheckService.isForegroundActive()) {
                            userInfo.setDeclinedGpsRequest(true)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_ACCESS_GPS = 40000
    }
}
