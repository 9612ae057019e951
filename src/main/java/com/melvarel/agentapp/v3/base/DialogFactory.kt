/*
 * Hands out dialogs and a themed inflater, all through SelectorDialog. create and initialize both
 * pass the context and builder block straight to SelectorDialog.get, so either one gives the same
 * dialog for the same arguments.
 */
package com.melvarel.agentapp.v3.base

import android.content.Context
import android.view.LayoutInflater
import app.ui.dialog.SelectorDialog

/**
 * Builds the app's dialogs through SelectorDialog, so every dialog gets the app's dialog theme.
 */
object DialogFactory {
    fun create(context: Context, block: SelectorDialog.Builder.() -> Unit): SelectorDialog =
        SelectorDialog.get(context, block)

    fun initialize(context: Context, block: SelectorDialog.Builder.() -> Unit): SelectorDialog =
        SelectorDialog.get(context, block)

    /**
     * An inflater on the dialog-themed context, for custom views set on a dialog.
     */
    fun createInflater(context: Context): LayoutInflater = SelectorDialog.getLayoutInflater(context)
}
