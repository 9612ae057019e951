/*
 * Fills a SelectorDialog with the delivered-photo question and maps its two buttons to the
 * caller's callbacks. Neither callback runs until its button is clicked.
 */
package com.melvarel.agentapp.v3.component.order.detail

import app.ui.dialog.SelectorDialog
import com.melvarel.agentapp.R

/**
 * Offers to take the delivered photo first; the negative button goes on without it.
 */
internal class PositiveNegativeDialogBuilder(
    private val onPositiveClicked: () -> Unit,
    private val onNegativeClicked: () -> Unit
) : (SelectorDialog.DialogBuilder) -> Unit {
    override fun invoke(builder: SelectorDialog.DialogBuilder) {
        builder.setMessage(R.string.order_detail_delivered_photo_confirm_msg)
        builder.setPositiveButton(R.string.confirm) { _, _ -> onPositiveClicked() }
        builder.setNegativeButton(R.string.cancel) { _, _ -> onNegativeClicked() }
    }
}
