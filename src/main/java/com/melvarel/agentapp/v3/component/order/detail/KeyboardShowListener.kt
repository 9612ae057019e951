/*
 * Acts on the dialog's show callback, once the dialog window exists, so that focus and the
 * keyboard apply to a field on screen. The keyboard is requested implicitly, and if the input
 * method service is not available, that step is skipped.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * When the dialog shows, focuses the field and brings up the soft keyboard for it.
 */
internal class KeyboardShowListener(
    private val editText: EditText,
    private val context: Context
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
