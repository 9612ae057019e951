/*
 * Lets listeners created before a SelectorDialog reach it later. getDialog returns null until
 * setDialog is called, and a later call replaces the held dialog.
 */
package com.melvarel.agentapp.v3.component.order.detail

import app.ui.dialog.SelectorDialog

/**
 * Holds a dialog that is built after the listeners that need to reach it; empty until set.
 */
internal class DialogHolder {
    private var dialog: SelectorDialog? = null

    fun getDialog(): SelectorDialog? = dialog

    fun setDialog(dialog: SelectorDialog) {
        this.dialog = dialog
    }
}
