/*
 * Keeps category-to-event values in a concurrent map that any thread may update, and builds an
 * EnvironmentLog from a copy of them together with the OS version, the device model and the
 * current process importance.
 */
package net.fenvinex.android.logcollector.internal

import android.app.ActivityManager
import android.os.Build
import net.fenvinex.android.logcollector.internal.model.EnvironmentLog
import java.util.concurrent.ConcurrentHashMap

/**
 * The environment values the app puts (category to its latest event) and the device state, sent
 * along with every log.
 */
class Environment {
    private val values = ConcurrentHashMap<String, String>()

    // A null event removes the category.
    fun put(category: String, event: String?) {
        if (event == null) values.remove(category) else values[category] = event
    }

    /**
     * toMap copies the values, so later puts do not change a snapshot already taken.
     */
    fun snapshot(screen: String?): EnvironmentLog =
        EnvironmentLog(Build.VERSION.SDK_INT, Build.MODEL ?: "", appState(), screen, values.toMap())

    fun capture(): Map<String, String> = values.toMap()

    fun flush() {
        values.clear()
    }

    private fun appState(): AppState {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        // A lower importance value means more visible, so any level at or above foreground counts
        // as FOREGROUND.
        return if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            AppState.FOREGROUND
        } else {
            AppState.BACKGROUND
        }
    }
}
