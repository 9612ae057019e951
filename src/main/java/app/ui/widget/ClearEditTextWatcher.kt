/*
 * Acts only after each text change, and only on a focused field, so text set while the field is
 * unfocused leaves the icon as it was.
 */
package app.ui.widget

import android.text.Editable
import android.text.TextWatcher
import net.fenvinex.android.component.widget.view.ClearEditText

/**
 * Shows the field's clear icon while it is focused and holds text, and hides it once emptied.
 */
class ClearEditTextWatcher(private val editText: ClearEditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // isNullOrEmpty treats a null Editable as empty, which hides the icon.
        if (editText.isFocused) editText.setClearIconVisible(!s.isNullOrEmpty())
    }
}
