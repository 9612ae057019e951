// Stand-in for input-mask's MaskedTextChangedListener: keeps an EditText formatted by a mask and reports
// each change as (mask filled, extracted value, formatted text).
// Mask syntax: [ ] holds the value's characters: 0 a digit, 9 an optional digit, A a letter, a an optional
// letter, _ a letter or digit, - an optional letter or digit. Anything outside brackets is inserted into
// the text but left out of the extracted value. Input that does not fit a slot is dropped.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(
    primaryFormat: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private class Slot(val literal: Char?, val accepts: (Char) -> Boolean, val optional: Boolean)

    private class Result(val formatted: String, val extracted: String, val complete: Boolean)

    private val slots: List<Slot> = parse(primaryFormat)
    private var formatting = false

    // The mask's text with every slot shown by a sample character: 0 for digits, a for letters, _ for either.
    fun placeholder(): String = slots.joinToString("") { slot ->
        slot.literal?.toString() ?: when {
            slot.accepts('0') && slot.accepts('a') -> "_"
            slot.accepts('0') -> "0"
            else -> "a"
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val result = apply(s.toString())
        if (result.formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, result.formatted)
            formatting = false
            // Always moves the cursor to the end, whereas the library's listener places the caret
            // according to where the edit was made.
            field.setSelection(result.formatted.length.coerceAtMost(field.length()))
        }
        valueListener?.onTextChanged(result.complete, result.extracted, result.formatted)
    }

    private fun apply(text: String): Result {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var input = 0
        var slot = 0
        // No trailing literals are added: "123" with [000]-[00] stays "123", whereas the library,
        // which autocompletes by default, gives "123-".
        while (slot < slots.size && input < text.length) {
            val current = slots[slot]
            val char = text[input]
            when {
                current.literal != null -> {
                    // A literal is written when more input follows; typed copies of it are taken as it.
                    formatted.append(current.literal)
                    if (char == current.literal) input++
                    slot++
                }
                current.accepts(char) -> {
                    formatted.append(char)
                    extracted.append(char)
                    input++
                    slot++
                }
                current.optional -> slot++
                else -> input++
            }
        }
        val complete = slots.drop(slot).none { it.literal == null && !it.optional }
        return Result(formatted.toString(), extracted.toString(), complete)
    }

    companion object {
        // Formats the field's text from now on, and reports changes to valueListener.
        @JvmStatic
        fun installOn(editText: EditText, primaryFormat: String, valueListener: ValueListener?): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, editText, valueListener)
            editText.addTextChangedListener(listener)
            return listener
        }

        /**
         * { and } are plain literals here, unlike the library, where braces mark fixed characters
         * that are kept in the extracted value.
         */
        private fun parse(format: String): List<Slot> {
            val slots = mutableListOf<Slot>()
            var inBrackets = false
            for (char in format) {
                when {
                    char == '[' -> inBrackets = true
                    char == ']' -> inBrackets = false
                    !inBrackets -> slots += Slot(char, { false }, false)
                    char == '0' -> slots += Slot(null, Char::isDigit, false)
                    char == '9' -> slots += Slot(null, Char::isDigit, true)
                    char == 'A' -> slots += Slot(null, Char::isLetter, false)
                    char == 'a' -> slots += Slot(null, Char::isLetter, true)
                    char == '_' -> slots += Slot(null, Char::isLetterOrDigit, false)
                    char == '-' -> slots += Slot(null, Char::isLetterOrDigit, true)
                    else -> throw IllegalArgumentException("Unknown mask character '$char' in $format")
                }
            }
            return slots
        }
    }
}
