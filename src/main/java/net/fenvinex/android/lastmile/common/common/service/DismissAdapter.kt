/*
 * Adapts a Kotlin lambda to DialogInterface.OnDismissListener, passing the dismissed dialog to the
 * callback.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.DialogInterface

internal class DismissAdapter(private val callback: (DialogInterface) -> Unit) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        callback(dialog)
    }
}
