/*
 * A Moshi adapter that writes AppState names in lower case; reading upper-cases the text, so an
 * unknown value makes valueOf throw IllegalArgumentException.
 */
package net.fenvinex.android.logcollector.internal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Writes AppState in lower case ("foreground", "background").
 */
class AppStateAdapter {
    @ToJson
    fun toJson(state: AppState): String = state.name.lowercase()

    @FromJson
    fun fromJson(value: String): AppState = AppState.valueOf(value.uppercase())
}
