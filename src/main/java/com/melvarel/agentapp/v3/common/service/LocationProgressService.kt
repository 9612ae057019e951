/*
 * Keeps the agent's location progress and two guide flags in the private "user_pref"
 * SharedPreferences, and pushes each new progress to registered listeners. Setting
 * lastDetectedLocationProgress stores it as JSON through a Moshi adapter, then posts the same
 * value to a main-looper Handler, which hands it to every wrapper in the listeners map on the main
 * thread. A listener is wrapped either to pass each value straight on or to throttle by time, and
 * is keyed by the function given, so removal needs that same key. progressActive and
 * progressEnabled live only in memory.
 */
package com.melvarel.agentapp.v3.common.service

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.content.edit
import com.squareup.moshi.JsonAdapter
import com.melvarel.agentapp.v3.common.model.LocationProgress
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.common.service.ResettableService

interface LocationProgressService : ResettableService {
    class LocationProgressException : Exception()

    var askDriverLicenseGuide: Boolean

    var lastDetectedLocationProgress: LocationProgress?

    var progressEnabled: Boolean

    var progressActive: Boolean

    var askMapGuide: Boolean

    fun addListener(listener: (LocationProgress?) -> Unit)

    fun addThrottledListener(intervalMillis: Long, listener: (LocationProgress?) -> Unit)

    fun removeListener(listener: (LocationProgress?) -> Unit)

    // Forwards a progress only if more than intervalMillis passed since the last forwarded one.
    private class ThrottledListener(
            private val intervalMillis: Long,
            private val listener: (LocationProgress?) -> Unit
    ) : Listener {
        // Null until the first forward, so the first progress always passes. With intervalMillis
        // 1000 and a forward at t=0, a call at t=1000 is dropped (1000 <= 1000) and one at t=1001
        // goes through. Dropped values are not delivered later.
        private var lastNotifiedMillis: Long? = null

        override fun onProgress(progress: LocationProgress?) {
            val currentTimeMillis = System.currentTimeMillis()
            lastNotifiedMillis?.let {
                if (currentTimeMillis - it <= intervalMillis) return
            }
            lastNotifiedMillis = currentTimeMillis
            listener(progress)
        }
    }

    private class DirectListener(private val listener: (LocationProgress?) -> Unit) : Listener {
        override fun onProgress(progress: LocationProgress?) {
            listener(progress)
        }
    }

    private interface Listener {
        fun onProgress(progress: LocationProgress?)
    }

    class LocationProgressServiceImpl(
        context: Context
    ) : ResettableService.Base(), LocationProgressService {
        /**
         * Clearing lastDetectedLocationProgress through its setter also removes the stored JSON
         * and posts null to listeners. askMapGuide and the in-memory flags are not touched here.
         */
        override fun reset() {
            super.reset()
            lastDetectedLocationProgress = null
            askDriverLicenseGuide = true
        }

        /**
         * Delivery runs on the main looper whatever thread the setter ran on. A null progress
         * arrives as a null obj, which the safe cast passes on as null.
         */
        private val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == MESSAGE_UPDATE_LOCATIONPROGRESS) {
                    notifyListeners(msg.obj as? LocationProgress)
                }
            }
        }

        /**
         * Keyed by the caller's function, so adding the same key again replaces its wrapper (a
         * direct listener becomes throttled, or the reverse), and removeListener must be given an
         * equal key.
         */
        private val listeners: MutableMap<(LocationProgress?) -> Unit, Listener> = mutableMapOf()
        override fun addListener(listener: (LocationProgress?) -> Unit) {
            synchronized(listeners) {
                listeners.put(listener, DirectListener(listener))
            }
        }

        override fun removeListener(listener: (LocationProgress?) -> Unit) {
            synchronized(listeners) {
                listeners.remove(listener)
            }
        }

        private fun notifyListeners(progress: LocationProgress?) {
            synchronized(listeners) {
                listeners.forEach {
                    it.value.onProgress(progress)
                }
            }
        }

        override fun addThrottledListener(intervalMillis: Long, listener: (LocationProgress?) -> Unit) {
            synchronized(listeners) {
                listeners.put(listener, ThrottledListener(intervalMillis, listener))
            }
        }

        override var progressActive: Boolean = false

        override var progressEnabled: Boolean = true

        override var lastDetectedLocationProgress: LocationProgress?
            get() = sharedPreferences().getString(KEY_LAST_DETECTED_LOCATION_PROGRESS, null)
                .let {
                    when (it) {
                        null -> null
                        else -> {
                            // The stored JSON is read and parsed on every access. A missing key
                            // gives null, and a parse failure is swallowed, so corrupt data also
                            // reads as null.
                            try {
                                progressAdapter.fromJson(it)
                            } catch (e: Exception) {
                                null
                            }
                        }
                    }
                }
            set(value) {
                // The preferences write happens before the message is posted, so a listener that
                // reads the property back sees the new value.
                sharedPreferences().edit {
                    when (value) {
                        null -> remove(KEY_LAST_DETECTED_LOCATION_PROGRESS)
                        else -> putString(KEY_LAST_DETECTED_LOCATION_PROGRESS, progressAdapter.toJson(value))
                    }
                }
                val message = Message()
                message.what = MESSAGE_UPDATE_LOCATIONPROGRESS
                message.obj = value
                handler.sendMessage(message)
            }

        /**
         * Defaults to true when never written, and reset() writes true back.
         */
        override var askDriverLicenseGuide: Boolean
            get() = sharedPreferences().getBoolean(KEY_SHOW_DRIVER_LICENSE_GUIDE, true)
            set(value) {
                sharedPreferences().edit { putBoolean(KEY_SHOW_DRIVER_LICENSE_GUIDE, value) }
            }

        override var askMapGuide: Boolean
            get() = sharedPreferences().getBoolean(KEY_ASK_MAP_GUIDE, true)
            set(value) {
                sharedPreferences().edit { putBoolean(KEY_ASK_MAP_GUIDE, value) }
            }

        /**
         * The preferences are opened on the first call, through the lazy delegate below.
         */
        fun sharedPreferences(): SharedPreferences = preferences

        private val preferences: SharedPreferences by lazy {
            context.getSharedPreferences(
                "user_pref",
                Context.MODE_PRIVATE
            )
        }

        companion object {
            /**
             * Used only to tell this handler's update messages apart in handleMessage.
             */
            private const val MESSAGE_UPDATE_LOCATIONPROGRESS = 11

            private const val KEY_LAST_DETECTED_LOCATION_PROGRESS = "last_detected_location_progress"
            private const val KEY_SHOW_DRIVER_LICENSE_GUIDE = "ask_driver_license_guide"
            private const val KEY_ASK_MAP_GUIDE = "ask_map_guide"

            /**
             * The Credit adapter is registered on the Moshi instance that reads and writes
             * progress JSON.
             */
            private val moshi = MoshiFactory.buildMoshi { add(LocationProgress.Credit.Adapter()) }

            private val progressAdapter: JsonAdapter<LocationProgress> by lazy {
                moshi.adapter(LocationProgress::class.java)
            }
        }
    }

    companion object {
        fun create(context: Context): LocationProgressService {
            return LocationProgressServiceImpl(context)
        }
    }
}
