/*
 * The toast contract: show a resource or a text for a short or long time and get the shown Toast
 * back.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.widget.Toast
import androidx.annotation.StringRes

/** Shows short messages to the user as toasts. */
interface Toaster {

    /**
     * Maps each length onto the platform Toast constant that makeText expects.
     */
    enum class ToastLength(val duration: Int) {
        SHORT(Toast.LENGTH_SHORT),
        LONG(Toast.LENGTH_LONG)
    }

    fun show(@StringRes resId: Int, length: ToastLength = ToastLength.SHORT): Toast

    fun show(message: CharSequence, length: ToastLength = ToastLength.SHORT): Toast
}
