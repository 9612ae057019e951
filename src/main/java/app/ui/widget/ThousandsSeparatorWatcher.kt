/*
 * Reformats an EditText's digits into comma-separated groups after each edit. afterTextChanged
 * detaches the watcher while it rewrites the text, so its own setText calls do not re-enter it,
 * then reattaches it and moves the cursor to the end.
 */
package app.ui.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.StringTokenizer

class ThousandsSeparatorWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun afterTextChanged(editable: Editable?) {
        try {
            editText.removeTextChangedListener(this)

            val value = editText.text.toString()
            if (value != "") {
                // A leading zero clears the field, so the text is never left starting with 0.
                if (value.startsWith("0")) {
                    editText.setText("")
                }
                // Reads the text again after a possible clear and drops every non-digit, including
                // old commas.
                val textWithoutCommas = editText.text.toString()
                        .replace("[^0-9]".toRegex(), "")
                if (value != "") editText.setText(format(textWithoutCommas))
                editText.setSelection(editText.text.toString().length)
            }

            editText.addTextChangedListener(this)
        } catch (ex: Exception) {
            // Any exception still reattaches the watcher, so formatting continues on later edits.
            editText.addTextChangedListener(this)
        }

    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    companion object {
        /**
         * Walks the whole-number part from its last digit backwards, putting a comma before every
         * fourth digit, so 1234567 becomes 1,234,567; text after a '.' is appended unchanged.
         */
        internal fun format(s: String): String {
            var temp = ""

            val stringTokenizer = StringTokenizer(s, ".")
            val stringTokenizerCount = stringTokenizer.countTokens()

            var wholeNumberPart = ""
            var decimalPart = ""

            if (stringTokenizerCount > 1) {
                wholeNumberPart = stringTokenizer.nextToken()
                decimalPart = stringTokenizer.nextToken()
            } else {
                wholeNumberPart = s
            }

            var i = 0
            var k = wholeNumberPart.length - 1

            if (wholeNumberPart[wholeNumberPart.length - 1] == '.') {
                temp = "."
                k--
            }

            while (k >= 0) {
                if (i == 3) {
                    temp = ",$temp"
                    i = 0
                }
                temp = wholeNumberPart[k].toString() + temp
                i++
                k--
            }

            if (decimalPart.isNotEmpty()) temp += ".$decimalPart"

            return temp
        }
    }
}
