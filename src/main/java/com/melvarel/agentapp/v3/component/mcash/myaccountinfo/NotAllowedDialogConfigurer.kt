/*
 * Fills a SelectorDialog builder with the title and description for a disallowed mcash transaction
 * and a confirm button.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import app.ui.dialog.SelectorDialog
import com.melvarel.agentapp.R

internal object NotAllowedDialogConfigurer {
    /**
     * Only sets fields on the caller's builder; building and showing the dialog stay with the
     * caller.
     */
    fun configure(builder: SelectorDialog.DialogBuilder) {
        with(builder) {
            setTitle(R.string.mcash_transaction_not_allowed_title)
            setMessage(R.string.mcash_transaction_not_allowed_desc)
            setPositiveButton(R.string.confirm)
        }
    }
}
