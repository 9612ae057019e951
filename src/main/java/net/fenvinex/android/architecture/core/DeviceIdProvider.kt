/*
 * Hands out one random UUID per app install. It is created on the first call and stored in private
 * preferences.
 */
package net.fenvinex.android.architecture.core

import android.content.Context
import java.util.UUID
import javax.inject.Inject

/**
 * A random id made on first use and kept in the app's preferences, so it stays the same until the
 * app data is cleared.
 */
class DeviceIdProvider @Inject constructor(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Synchronized, so two first calls on the same instance cannot each create and store a
     * different id.
     */
    @Synchronized
    fun getDeviceId(): String {
        preferences.getString(KEY_DEVICE_ID, null)?.let { return it }
        val deviceId = UUID.randomUUID().toString()
        preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply()
        return deviceId
    }

    private companion object {
        const val PREFS = "device_id"
        const val KEY_DEVICE_ID = "device_id"
    }
}
