/*
 * A retry row that stores no value; setOnClickListener wraps a plain lambda in a preference click
 * listener, and returning true marks each click as handled.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

/**
 * A row shown when content failed to load; tapping it runs the retry listener.
 */
class LoadFailurePreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {

    init {
        isPersistent = false
    }

    fun setOnClickListener(listener: () -> Unit) {
        onPreferenceClickListener = OnPreferenceClickListener {
            listener()
            true
        }
    }
}
