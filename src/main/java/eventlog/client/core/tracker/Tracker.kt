/*
 * screen, event and timing build hits; callers chain setAction and setParams, and send writes the
 * hit with Log.i. timing sends at once.
 */
package eventlog.client.core.tracker

import android.util.Log

/**
 * Event log tracker. The event log service is not part of this build, so each hit is written to
 * the device log (tag "EventLog") when it is sent.
 */
object Tracker {
    private const val TAG = "EventLog"

    /**
     * The internal constructor keeps hits outside the module to Tracker's factories.
     */
    class Hit internal constructor(private val type: String, private val category: String, private val label: String) {
        private var action: String? = null
        private var params: String? = null

        fun setAction(action: String?): Hit = apply { this.action = action }

        fun setParams(params: String?): Hit = apply { this.params = params }

        fun send() {
            // A missing action or params prints as empty, for example event category=Order
            // label=tap action= params=.
            Log.i(TAG, "$type category=$category label=$label action=${action ?: ""} params=${params ?: ""}")
        }
    }

    @JvmStatic
    fun screen(screenName: String): Hit = Hit("screen", screenName, "")

    @JvmStatic
    fun event(category: String, label: String): Hit = Hit("event", category, label)

    @JvmStatic
    fun timing(duration: String, group: String) {
        // The duration goes in the label slot and the group in the category slot.
        Hit("timing", group, duration).send()
    }

    /** Hits are written when sent, so nothing is held back for a dispatch. */
    @JvmStatic
    fun dispatch() {
    }
}
