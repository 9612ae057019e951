/*
 * createEvent only pairs a name with a payload. send writes "name: payload" at info level, using
 * the payload's toString, so a null payload prints as "null".
 */
package shared.lib.core.analytics

import android.util.Log

/**
 * Named events with a payload. The analytics backend is not part of this build, so a sent event
 * is written to the device log (tag "EventLogger").
 */
object EventLogger {
    private const val TAG = "EventLogger"

    class Event internal constructor(val name: String, val payload: Any?) {
        fun send() {
            Log.i(TAG, "$name: $payload")
        }
    }

    @JvmStatic
    fun createEvent(name: String, payload: Any?): Event = Event(name, payload)
}
