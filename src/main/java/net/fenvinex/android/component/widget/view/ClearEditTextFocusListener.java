/*
 * Focus listener for a ClearEditText. On each focus change it shows the clear icon only if the
 * field has just gained focus and holds non-empty text, then passes the same event on to the edit
 * text's own focus listener if one is set.
 */
package net.fenvinex.android.component.widget.view;

import android.text.TextUtils;
import android.view.View;

final class ClearEditTextFocusListener implements View.OnFocusChangeListener {
    final ClearEditText editText;

    ClearEditTextFocusListener(ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ClearEditText editText = this.editText;
        boolean showClearIcon = hasFocus && !(TextUtils.isEmpty(editText.getText()));
        editText.setClearIconVisible(showClearIcon);
        View.OnFocusChangeListener focusChangeListener = this.editText.getFocusChangeListener();
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(view, hasFocus);
        }
    }
}
