/*
 * Fills a SelectorDialog builder with the direct-delivery confirmation message and two buttons.
 * Each button runs only its own callback and ignores the click arguments. Because the class is a
 * function type, an instance can be passed wherever a builder lambda is expected.
 */
package com.melvarel.agentapp.v3.component.order.detail

import app.ui.dialog.SelectorDialog
import com.melvarel.agentapp.R

/**
 * Direct-delivery confirmation: confirm, or confirm and stop asking ("do not look again").
 */
internal class PositiveNeutralDialogBuilder(
    private val onPositiveClicked: () -> Unit,
    private val onNeutralClicked: () -> Unit
) : (SelectorDialog.DialogBuilder) -> Unit {
    override fun invoke(builder: SelectorDialog.DialogBuilder) {
        builder.setMessage(R.string.order_detail_direct_delivery_confirm_msg)
        builder.setPositiveButton(R.string.confirm) { _, _ -> onPositiveClicked() }
        builder.setNeutralButton(R.string.do_not_look_again) { _, _ -> onNeutralClicked() }
    }
}
