/*
 * Copies plain text to the system clipboard, replacing any clip it held; the label is the
 * description ClipData carries with the text.
 */
package app.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {

    /** Puts [text] on the system clipboard under [label]. */
    fun copy(context: Context, label: String, text: CharSequence) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
