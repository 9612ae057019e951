/*
 * Keeps the signed-in agent's device-side state in two parts: an in-memory latest location
 * progress that is passed on to registered listeners, and a set of boolean and string flags stored
 * in one private SharedPreferences file. Location updates come in through updateLocationProgress,
 * which stores the value and then calls only the listeners whose minimum interval has passed. The
 * listener map is guarded by its own monitor, while the latest value sits in a volatile field.
 * Every setter writes with apply, so later reads see the new value at once while the disk write
 * happens in the background.
 */
package com.melvarel.agentapp.v3.common.service

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import com.melvarel.agentapp.v3.common.model.LocationProgress

/**
 * App-wide state of the signed-in agent on this device: the latest location progress and the
 * listeners that follow it, and the local flags kept in preferences (saved login id, GPS request
 * declined, map guide, driver licence and safety helmet prompts).
 */
class UserInfo private constructor(private val prefs: SharedPreferences) {

    /**
     * lastDeliveredAt holds the elapsedRealtime of the last delivery, and 0 means never delivered,
     * so a new entry is always due on the next progress.
     */
    private class ListenerEntry(val minIntervalMs: Long, var lastDeliveredAt: Long = 0L)

    /**
     * Keyed by the function object itself, so removal needs the same instance that was added.
     * Adding it again replaces its entry and resets its delivery time.
     */
    private val listeners = LinkedHashMap<(LocationProgress?) -> Unit, ListenerEntry>()

    @Volatile
    private var lastProgress: LocationProgress? = null

    fun lastLocationProgress(): LocationProgress? = lastProgress

    /**
     * Stores [progress] as the latest one and passes it to every listener whose interval has
     * passed since its last delivery.
     */
    fun updateLocationProgress(progress: LocationProgress) {
        lastProgress = progress
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // intervals stay correct when the clock is adjusted.
        val now = SystemClock.elapsedRealtime()
        val due = synchronized(listeners) {
            // With minIntervalMs 5000 and a last delivery at 10000, a progress at 14000 is skipped
            // (4000 < 5000), while one at 15000 is delivered and stamps 15000.
            listeners.filter { (_, entry) ->
                entry.lastDeliveredAt == 0L || now - entry.lastDeliveredAt >= entry.minIntervalMs
            }.onEach { (_, entry) -> entry.lastDeliveredAt = now }.keys.toList()
        }
        // Listeners run after the lock is released and on the caller's thread, so a listener that
        // adds or removes listeners does not change the map while it is being filtered.
        due.forEach { it(progress) }
    }

    /** [listener] gets at most one progress per [minIntervalMs]; 0 means every progress. */
    fun addLocationListener(minIntervalMs: Long = 0L, listener: (LocationProgress?) -> Unit) {
        synchronized(listeners) {
            listeners[listener] = ListenerEntry(minIntervalMs)
        }
    }

    /**
     * Same as passing 0, so this listener gets every progress.
     */
    fun addLocationListener(listener: (LocationProgress?) -> Unit) = addLocationListener(0L, listener)

    fun removeLocationListener(listener: (LocationProgress?) -> Unit) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Defaults to true when nothing is stored, so the guide stays on until it is switched off.
     */
    var isMapGuideEnabled: Boolean
        get() = prefs.getBoolean(KEY_MAP_GUIDE_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_MAP_GUIDE_ENABLED, value).apply()

    fun hasDeclinedGpsRequest(): Boolean = prefs.getBoolean(KEY_DECLINED_GPS_REQUEST, false)

    fun setDeclinedGpsRequest(declined: Boolean) {
        prefs.edit().putBoolean(KEY_DECLINED_GPS_REQUEST, declined).apply()
    }

    fun isSaveIdChecked(): Boolean = prefs.getBoolean(KEY_SAVE_ID_CHECKED, false)

    fun setSaveIdChecked(checked: Boolean) {
        prefs.edit().putBoolean(KEY_SAVE_ID_CHECKED, checked).apply()
    }

    /** The login id kept for the next login, or null when the agent did not ask to keep it. */
    fun savedUserId(): String? = prefs.getString(KEY_REMEMBERED_USER_NAME, null)

    /**
     * Putting null removes the key, so savedUserId returns null afterwards.
     */
    fun setRememberedUserName(userName: String?) {
        prefs.edit().putString(KEY_REMEMBERED_USER_NAME, userName).apply()
    }

    /** Whether the driver licence registration is still offered when the account does not demand it. */
    fun needsDriverLicenseRegistration(): Boolean = prefs.getBoolean(KEY_SHOW_DRIVER_LICENSE_NEXT_TIME, true)

    fun setShowDriverLicenseNextTime(show: Boolean) {
        prefs.edit().putBoolean(KEY_SHOW_DRIVER_LICENSE_NEXT_TIME, show).apply()
    }

    /** Whether the agent still has to upload a safety helmet photo. */
    fun needsCyvoLiaImage(): Boolean = prefs.getBoolean(KEY_CYVOLIA_REQUIRED, false)

    fun setCyvoLiaRequired(required: Boolean) {
        prefs.edit().putBoolean(KEY_CYVOLIA_REQUIRED, required).apply()
    }

    /** Clears what belongs to the logged-out agent; the saved login id stays for the next login. */
    fun reset() {
        // The map guide flag, the save-id checkbox and the remembered user name are kept. The
        // removed keys fall back to their getter defaults: GPS not declined, licence prompt shown,
        // helmet photo not required.
        prefs.edit()
            .remove(KEY_DECLINED_GPS_REQUEST)
            .remove(KEY_SHOW_DRIVER_LICENSE_NEXT_TIME)
            .remove(KEY_CYVOLIA_REQUIRED)
            .apply()
    }

    companion object {
        private const val PREFS_NAME = "user_info"
        private const val KEY_MAP_GUIDE_ENABLED = "map_guide_enabled"
        private const val KEY_DECLINED_GPS_REQUEST = "declined_gps_request"
        private const val KEY_SAVE_ID_CHECKED = "save_id_checked"
        private const val KEY_REMEMBERED_USER_NAME = "remembered_user_name"
        private const val KEY_SHOW_DRIVER_LICENSE_NEXT_TIME = "show_driver_license_next_time"
        private const val KEY_CYVOLIA_REQUIRED = "cyvolia_required"

        /**
         * Uses the application context, so the instance never holds on to an activity.
         */
        @JvmStatic
        fun create(context: Context): UserInfo =
            UserInfo(context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))
    }
}
