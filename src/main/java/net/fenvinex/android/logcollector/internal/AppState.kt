/*
 * Whether the process was in the foreground or background when a log's environment was captured.
 */
package net.fenvinex.android.logcollector.internal

enum class AppState {
    FOREGROUND,
    BACKGROUND
}
