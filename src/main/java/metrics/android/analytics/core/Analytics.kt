/*
 * Builds metric events by handing the name and payload straight to EventLogger.createEvent;
 * JvmStatic lets Java call it as a plain static method.
 */
package metrics.android.analytics.core

import shared.lib.core.analytics.EventLogger

/** Metric events; they go out through EventLogger like the app's other named events. */
object Analytics {

    @JvmStatic
    fun event(name: String, payload: Any?): EventLogger.Event = EventLogger.createEvent(name, payload)
}
