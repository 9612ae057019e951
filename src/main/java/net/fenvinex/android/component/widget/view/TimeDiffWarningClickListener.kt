/*
 * A click listener that sends the user to the platform's date settings screen and does nothing
 * further when no such screen exists.
 */
package net.fenvinex.android.component.widget.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * Opens the system date and time settings, so the agent can correct the device clock that the
 * time-diff warning points at.
 */
class TimeDiffWarningClickListener(private val context: Context) : View.OnClickListener {

    /**
     * The clicked view is ignored; every click starts the same intent.
     */
    override fun onClick(v: View?) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is an application or service
        // context rather than an activity, where it would otherwise throw.
        val intent = Intent(Settings.ACTION_DATE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No settings screen for the date on this device: nothing to open.
        }
    }
}
