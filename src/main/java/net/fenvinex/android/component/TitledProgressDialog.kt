/*
 * Lets callers enable or disable a progress dialog's buttons at any time: each request is stored
 * by button constant and applied again in onStart.
 */
package net.fenvinex.android.component

import android.app.ProgressDialog
import android.content.Context

/**
 * A progress dialog with a title, a message and buttons whose enabled state can be set before the
 * dialog is shown.
 */
@Suppress("DEPRECATION")
class TitledProgressDialog(context: Context) : ProgressDialog(context) {

    private val buttonEnabled = mutableMapOf<Int, Boolean>()

    /** Enables or disables the button `which` (a DialogInterface.BUTTON_* constant). */
    fun setButtonEnabled(which: Int, enabled: Boolean) {
        buttonEnabled[which] = enabled
        // Before the dialog is created there is no button to change, so the stored value waits for
        // onStart.
        getButton(which)?.isEnabled = enabled
    }

    override fun onStart() {
        super.onStart()
        // The buttons exist only once the dialog has been created.
        buttonEnabled.forEach { (which, enabled) -> getButton(which)?.isEnabled = enabled }
    }
}
