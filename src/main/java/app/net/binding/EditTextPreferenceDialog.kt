package app.net.binding

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.preference.EditTextPreference

class EditTextPreferenceDialog : PreferenceDialogBase() {
    private lateinit var editText: EditText
    private var currentText: CharSequence? = null

    private val preference: EditTextPreference
        get() = v3() as EditTextPreference

    override fun R1(outState: Bundle) {
        super.R1(outState)
        outState.putCharSequence(SAVE_STATE_TEXT, currentText)
    }

    override fun v1(savedInstanceState: Bundle?) {
        super.v1(savedInstanceState)
        // A fresh dialog starts from the preference's r1() value; a recreated one restores the
        // text saved in R1.
        currentText = if (savedInstanceState == null) preference.r1()
        else savedInstanceState.getCharSequence(SAVE_STATE_TEXT)
    }

    override fun w3() = true

    override fun x3(view: View) {
        super.x3(view)

        // The layout must hold an EditText with id android:id/edit; otherwise this throws.
        val text =
                view.findViewById<View>(android.R.id.edit) as? EditText
                        ?: throw IllegalStateException("Dialog view must contain " +
                                "an EditText with id " +
                                "@android:id/edit")
        text.setText(currentText)

        editText = text
    }

    override fun z3(positiveResult: Boolean) {
        if (positiveResult) {
            val value = editText.text.toString()
            // Saved only on a positive result and when preference.g(value) returns true; otherwise
            // nothing changes.
            if (preference.g(value)) {
                preference.s1(value)
            }
        }
    }

    companion object {
        private const val SAVE_STATE_TEXT = "EditTextPreferenceDialogFragment.text"

        fun newInstance(key: String): EditTextPreferenceDialog {
            val fragment = EditTextPreferenceDialog()
            // Capacity one: only the key argument is stored.
            val args = Bundle(1)
            args.putString("key", key)
            fragment.H2(args)
            return fragment
        }
    }
}
