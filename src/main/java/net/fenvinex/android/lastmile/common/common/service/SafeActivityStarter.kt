/*
 * Wraps startActivity so an unresolvable intent is reported as a warning instead of crashing the
 * caller.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import net.fenvinex.android.architecture.core.ErrorReporter

/** Starts activities from [activity], skipping intents that no installed app can handle. */
class SafeActivityStarter(private val activity: AppCompatActivity) {

    fun startActivity(intent: Intent) {
        // A finishing activity is skipped without any report.
        if (activity.isFinishing) return
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorReporter.warn(TAG, "no activity for $intent", e)
        }
    }

    private companion object {
        const val TAG = "SafeActivityStarter"
    }
}
