/*
 * Holds a flow until the fine location permission is granted, then hands control to the activities
 * listed in PermissionArgs.next. Two paths lead to proceedIfGranted: the permission dialog's
 * callback and onResume. That method checks the permission again rather than trusting its caller.
 * The proceeded flag is the only mutable state, and it makes the hand-off (starting the next
 * activities and finishing the host) happen at most once per fragment instance.
 */
package app.nav.args

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.binding.PermissionBinding
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R

/**
 * Permission gate shown before the screens in PermissionArgs.next. The proceed button asks for the
 * location permissions, the detail button opens the app's system settings. Once they are granted
 * the next screens are started and the host finishes.
 */
class LocationPermissionFragment : Fragment() {

    companion object {
        /**
         * Both permissions go into one dialog, but hasRequiredPermissions checks only the fine
         * one, so a user who grants coarse location alone stays on this screen.
         */
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        /**
         * Delivery tracking needs the precise location; both permissions are requested together,
         * as Android 12 requires for a precise-location request.
         */
        fun hasRequiredPermissions(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    private val binding by viewBinding(PermissionBinding::bind)

    /**
     * Read from the "navigation_args" entry on every access; with no arguments it is null, and
     * proceedIfGranted then only finishes the host.
     */
    private val args: PermissionArgs?
        get() = arguments?.getParcelable("navigation_args")

    // Registered as a field initializer, before the fragment is created.
    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The result map is ignored and the permission is checked again from the context, so a
            // denied or dismissed dialog leaves the screen in place.
            proceedIfGranted()
        }

    /**
     * Set when proceeding starts and never reset; without it, the dialog callback and a following
     * onResume could both start the next activities.
     */
    private var proceeded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_location_permission, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.proceedButton.setOnClickListener(DebouncedClickListener {
            permissionRequest.launch(LOCATION_PERMISSIONS)
            true
        })
        binding.detailButton.setOnClickListener(DebouncedClickListener {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
            )
            true
        })
    }

    override fun onResume() {
        super.onResume()
        // Also covers a grant made in the system settings while this screen was in the background.
        proceedIfGranted()
    }

    private fun proceedIfGranted() {
        if (proceeded || !hasRequiredPermissions(requireContext())) return
        proceeded = true
        val activity = requireActivity()
        val next = args?.next.orEmpty()
        if (next.isNotEmpty()) {
            // startActivities launches the array as one stack, with the last element on top.
            activity.startActivities(next.toTypedArray())
        }
        // The host is finished in every case, also when next is empty and nothing else starts.
        activity.finish()
    }
}
