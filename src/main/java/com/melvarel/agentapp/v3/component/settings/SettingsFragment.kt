/*
 * The top-level settings screen, loaded from the settings XML. Clicking one of three known entries
 * starts the matching application, notification or info settings activity. Any other key yields no
 * intent, so nothing is started. Every click still goes on to the superclass's click handling.
 */
package com.melvarel.agentapp.v3.component.settings

import android.os.Bundle
import androidx.preference.Preference
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AppScreen

class SettingsFragment : BaseSettingsFragment() {

    override fun getTitleResId() = R.string.settings_title

    private fun trackScreen() {
        AppScreen.SettingsScreen.trackWithFragmentLifecycle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen()
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // The when gives an intent for the three known keys and null otherwise. The also block
        // starts only a non-null intent.
        when (preference?.key) {
            "application_detail" -> ActivityNavigator.createIntent(
                this.requireContext(),
                Route.ApplicationSettingsRoute()
            )

            "notification_detail" -> ActivityNavigator.createIntent(
                this.requireContext(),
                Route.NotificationSettingsRoute()
            )

            "info_detail" -> ActivityNavigator.createIntent(
                requireContext(),
                Route.InfoSettingsRoute()
            )

            else -> null
        }.also {
            if (it != null) {
                startActivity(it)
            }
        }

        // The superclass result is returned whether or not an activity was started.
        return super.onPreferenceTreeClick(preference)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
    }

    companion object
}
