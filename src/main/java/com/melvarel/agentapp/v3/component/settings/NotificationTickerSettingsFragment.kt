/*
 * A ticker notification screen in which one master switch controls three per-type switches.
 * Turning the master on or off sets all three switches to match. A change to any per-type key
 * recomputes the master: it is on when at least one per-type switch is on. That recompute goes
 * through setAllTickers, so the master's change listener does not fire and push the value back
 * onto the per-type switches. Changes are seen only while resumed, when the shared preference
 * listener is registered.
 */
package com.melvarel.agentapp.v3.component.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.SwitchPreferenceCompat
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.AppScreen

class NotificationTickerSettingsFragment : BaseSettingsFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun getTitleResId() = R.string.settings_notification_ticker_title

    private fun getSharedPreferences(): SharedPreferences {
        return preferenceManager.sharedPreferences!!
    }

    private val totalTickerEnabledPref: SwitchPreferenceCompat by lazy {
        // requireNotNull throws IllegalArgumentException if the XML has no master switch.
        requireNotNull(findPreference<SwitchPreferenceCompat>("notification_ticker_enabled"))
    }

    /**
     * mapNotNull drops keys missing from the XML, so the list can hold fewer than three. If it is
     * empty, any() is false and the master stays off.
     */
    private val tickerPrefs: List<SwitchPreferenceCompat> by lazy {
        listOf(
            "submitted_order_notification_ticker_enabled",
            "my_order_notification_ticker_enabled",
            "mcash_notification_ticker_enabled",
        ).mapNotNull {
            findPreference<SwitchPreferenceCompat>(it)
        }
    }

    private fun registerListener() {
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this)
    }

    private fun unregisterListener() {
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun trackTickerScreen() {
        AppScreen.RunningNotificationScreen.trackWithFragmentLifecycle(this)
    }

    // Changes the checked state without notifying the change listener.
    private fun setAllTickers(compat: SwitchPreferenceCompat, checked: Boolean) {
        val listener = compat.onPreferenceChangeListener
        // Without this step, the master's listener would run. For example, turning one switch on
        // while the master is off would turn the master on, and its listener would then turn all
        // three switches on.
        compat.onPreferenceChangeListener = null
        compat.isChecked = checked
        compat.onPreferenceChangeListener = listener
    }

    private fun syncTotalTickerState() {
        // Example: if one switch is on and two are off, the master is set on. If all three are
        // off, the master is set off.
        val isAllOn = tickerPrefs.any { it.isChecked }
        setAllTickers(totalTickerEnabledPref, isAllOn)
        // This summary is shown whenever the master is off.
        totalTickerEnabledPref.setSummaryOff(R.string.settings_notification_ticker_disabled_summary)
    }

    private fun bindTotalTickerListener() {
        // Writing each per-type switch can fire onSharedPreferenceChanged, which resyncs the
        // master. Returning true lets the master store its new value.
        totalTickerEnabledPref.setOnPreferenceChangeListener { _, newValue ->
            val checked = newValue as Boolean
            // Example: turning the master off sets all three switches off, and the resync that
            // follows computes off as well, so the two stay in agreement.
            tickerPrefs.forEach { it.isChecked = checked }
            true
        }
    }

    override fun onResume() {
        super.onResume()
        registerListener()
    }

    override fun onPause() {
        unregisterListener()
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackTickerScreen()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_notification_ticker, rootKey)
        // Runs before the listener is bound, so setting the initial state cannot cascade to the
        // per-type switches.
        syncTotalTickerState()
        bindTotalTickerListener()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the per-type keys trigger a resync. Changes to the master's own key are ignored.
        if (tickerPrefs.any { it.key == key }) {
            syncTotalTickerState()
        }
    }

    companion object
}
