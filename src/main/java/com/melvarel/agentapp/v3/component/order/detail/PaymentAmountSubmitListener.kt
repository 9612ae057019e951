/*
 * Reads the amount typed in the payment dialog and hands it to the card or cash callback,
 * according to the button that was pressed.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.content.DialogInterface
import android.widget.EditText

/**
 * Passes the entered amount to the card (positive) or cash (negative) callback.
 */
internal class PaymentAmountSubmitListener(
    private val editText: EditText,
    private val onCardClicked: (Double) -> Unit,
    private val onCashClicked: (Double) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Separators are stripped before parsing, so "12,000" becomes 12000.0.
        val amount = editText.text.toString().filterNot { it == ',' }.toDoubleOrNull() ?: return
        // Any other button, such as a neutral one, is ignored.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> onCardClicked(amount)
            DialogInterface.BUTTON_NEGATIVE -> onCashClicked(amount)
        }
    }
}
