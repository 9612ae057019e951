/*
 * Reads the font size setting from the default shared preferences and turns it into a text scale
 * factor.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** Scales text by the app's "font_size" setting (NORMAL or LARGE) on top of the system font scale. */
class FontScaleManager private constructor(private val preferences: SharedPreferences) {

    /**
     * Only "LARGE" gives 1.2; "NORMAL", a missing key or any other text gives 1.
     */
    fun scale(): Float = when (preferences.getString(KEY_FONT_SIZE, null)) {
        "LARGE" -> LARGE_SCALE
        else -> 1f
    }

    companion object {
        private const val KEY_FONT_SIZE = "font_size"
        private const val LARGE_SCALE = 1.2f

        /**
         * Builds a new manager per call; the preference is read at each scale call, so a changed
         * setting applies at once.
         */
        @JvmStatic
        fun scaleFor(context: Context): FontScaleManager =
            FontScaleManager(PreferenceManager.getDefaultSharedPreferences(context))
    }
}
