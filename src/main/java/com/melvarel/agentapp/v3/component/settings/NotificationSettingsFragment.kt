/*
 * The notification settings screen, loaded from settings_notification. The two alarm volume
 * entries are enabled only when they suit the current alarm sound settings in localConfig.
 * updateAlarmPrefs sets that state once after the XML loads. After that it runs again only when
 * "alarm_sound" or "alarm_sound_type" changes while the fragment is resumed, which is the only
 * time the shared preference listener is registered. Clicking the ticker detail entry opens the
 * ticker settings screen.
 */
package com.melvarel.agentapp.v3.component.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.AlarmSoundType
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.AppScreen
import javax.inject.Inject

class NotificationSettingsFragment : BaseSettingsFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun getTitleResId() = R.string.settings_notification_title

    private fun getSharedPreferences(): SharedPreferences {
        // The !! throws if the preference manager returns no SharedPreferences.
        return preferenceManager.sharedPreferences!!
    }

    /**
     * Both lookups are lazy and must first run after setPreferencesFromResource. requireNotNull
     * throws IllegalArgumentException if the XML lacks the key.
     */
    private val alarmMusicVolumePref: Preference by lazy {
        requireNotNull(findPreference<Preference>("alarm_volume_music"))
    }

    private val alarmNotificationVolumePref: Preference by lazy {
        requireNotNull(findPreference<Preference>("alarm_volume_notification"))
    }

    @Inject
    lateinit var localConfig: AppPreferences

    @Inject
    lateinit var alarmService: AccountManager

    private fun registerListener() {
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this)
    }

    private fun unregisterListener() {
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun trackScreen() {
        AppScreen.NotificationSettingsScreen.trackWithFragmentLifecycle(this)
    }

    /**
     * With alarm sound on and type VOICE, only the music volume is enabled. With type DEFAULT,
     * only the notification volume is enabled. With alarm sound off, or any other type, both are
     * disabled.
     */
    private fun updateAlarmPrefs() {
        alarmMusicVolumePref.isEnabled = localConfig.isAlarmSound
                && localConfig.alarmSoundType == AlarmSoundType.VOICE
        alarmNotificationVolumePref.isEnabled = localConfig.isAlarmSound
                && localConfig.alarmSoundType == AlarmSoundType.DEFAULT
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed, so only changes made during that window trigger
        // updateAlarmPrefs.
        registerListener()
    }

    override fun onPause() {
        unregisterListener()
        super.onPause()
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Opens the ticker settings activity, then still falls through to the superclass and
        // returns its result.
        when (preference?.key) {
            "notification_ticker_detail" -> ActivityNavigator.createIntent(
                requireContext(),
                Route.NotificationTickerSettingsRoute()
            ).also { startActivity(it) }
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen tracking is tied to this fragment's lifecycle.
        trackScreen()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_notification, rootKey)
        // Must follow setPreferencesFromResource, because the lazy properties look up preferences
        // that the XML creates.
        updateAlarmPrefs()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // All other keys are ignored.
        when (key) {
            "alarm_sound", "alarm_sound_type" -> updateAlarmPrefs()
        }
    }

    companion object
}
