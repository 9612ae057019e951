/*
 * Shows an EditTextPreference's text in a dialog for editing and writes the edited text back on
 * confirmation. onCreate seeds currentText, onBindDialogView copies it into the @android:id/edit
 * field and keeps that field, and onDialogClosed reads the field back, so binding must happen
 * before closing.
 */
package app.net.binding

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceDialogFragmentCompat

class EditTextPreferenceDialog : PreferenceDialogFragmentCompat() { // was PreferenceDialogBase
    /**
     * Set only in onBindDialogView; reading it before the view is bound throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editText: EditText
    private var currentText: CharSequence? = null

    /**
     * Throws ClassCastException if the dialog is opened for a preference of any other type.
     */
    private val preference: EditTextPreference
        get() = getPreference() as EditTextPreference

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves currentText, the value set in onCreate, so a recreated dialog reads it back there.
        outState.putCharSequence(SAVE_STATE_TEXT, currentText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh dialog starts from the preference's getText() value; a recreated one restores the
        // text saved in onSaveInstanceState.
        currentText = if (savedInstanceState == null) preference.text
        else savedInstanceState.getCharSequence(SAVE_STATE_TEXT)
    }

    /**
     * Returning true asks the dialog window to show the soft keyboard for the text field.
     */
    override fun needInputMethod() = true

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        // A missing view or one of another type both end in the exception.
        val text =
                view.findViewById<View>(android.R.id.edit) as? EditText
                        ?: throw IllegalStateException("Dialog view must contain " +
                                "an EditText with id " +
                                "@android:id/edit")
        text.setText(currentText)

        editText = text
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            val value = editText.text.toString()
            // Saved only on a positive result and when preference.callChangeListener(value) returns
            // true; otherwise nothing changes.
            if (preference.callChangeListener(value)) {
                preference.setText(value)
            }
        }
    }

    companion object {
        private const val SAVE_STATE_TEXT = "EditTextPreferenceDialogFragment.text"

        fun newInstance(key: String): EditTextPreferenceDialog {
            val fragment = EditTextPreferenceDialog()
            val args = Bundle(1)
            // getPreference() finds the preference through this "key" argument, so the key must
            // match a preference on the hosting screen.
            args.putString("key", key)
            fragment.setArguments(args)
            return fragment
        }
    }
}
