/*
 * Forwards the text to a settable callback after each edit. Only afterTextChanged acts, so the
 * callback sees the final text, or null when the Editable is null.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import android.text.Editable
import android.text.TextWatcher

/**
 * Passes the amount text to [onTextChanged] after every change; with no callback set, changes are
 * ignored.
 */
class AmountTextWatcher : TextWatcher {
    var onTextChanged: ((String?) -> Unit)? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onTextChanged?.invoke(s?.toString())
    }
}
