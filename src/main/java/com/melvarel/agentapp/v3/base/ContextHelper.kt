/*
 * Companion functions that pass their arguments unchanged to SelectorDialog's get, wrapContext and
 * getLayoutInflater and return the results.
 */
package com.melvarel.agentapp.v3.base

import android.content.Context
import android.view.LayoutInflater
import app.ui.dialog.SelectorDialog

class ContextHelper {
    companion object {
        /**
         * The builder block is handed to SelectorDialog.get untouched.
         */
        fun initialize(context: Context, block: (SelectorDialog.Builder.() -> Unit)): SelectorDialog =
            SelectorDialog.get(context, block)

        fun wrapContext(context: Context): Context = SelectorDialog.wrapContext(context)

        fun getLayoutInflater(context: Context): LayoutInflater = SelectorDialog.getLayoutInflater(context)
    }
}
