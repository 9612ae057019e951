/*
 * Fills a SelectorDialog builder with the amount form. Both buttons share one listener, which
 * tells card from cash by the button id it receives.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.content.DialogInterface
import android.view.View
import app.ui.dialog.SelectorDialog
import com.melvarel.agentapp.R

/**
 * Shows the amount form with a card and a cash button, both handled by the submit listener.
 */
internal class PaymentAmountViewBuilder(
    private val contents: View,
    private val submitListener: DialogInterface.OnClickListener
) : (SelectorDialog.Builder) -> Unit {
    override fun invoke(builder: SelectorDialog.Builder) {
        builder.setView(contents)
        // Positive means card and negative means cash; the submit listener depends on this
        // pairing.
        builder.setPositiveButton(R.string.billing_paymethod_credit_card, submitListener)
        builder.setNegativeButton(R.string.billing_paymethod_cash, submitListener)
    }
}
