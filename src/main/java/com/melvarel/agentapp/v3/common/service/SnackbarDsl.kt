/*
 * Small builder DSL for Snackbars. show creates a builder, runs the caller's block on it, then
 * builds the Snackbar. The result has a fixed text appearance and an optional action. show returns
 * the Snackbar without displaying it, so the caller must still call show() on it.
 */
package com.melvarel.agentapp.v3.common.service

import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.snackbar.Snackbar
import com.melvarel.agentapp.R

class SnackbarDsl {
    class SnackbarBuilder(private val view: View, private val message: String) {
        /**
         * Nothing in the builder changes this value, so every built Snackbar stays visible until
         * dismissed or replaced.
         */
        private var duration: Int = Snackbar.LENGTH_INDEFINITE
        private var actionResId: Int? = null
        private var actionListener: ((View) -> Unit)? = null

        fun setAction(resId: Int, listener: (View) -> Unit): SnackbarBuilder {
            actionResId = resId
            actionListener = listener
            return this
        }

        fun build(): Snackbar {
            val snackbar = Snackbar.make(view, message, duration)
            // Looks up the Material Snackbar's own message view by id so it can be restyled.
            val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_Vroong_SnackBarContent_Regular_14)
            snackbar.setDuration(duration)
            // setAction assigns both fields together, so without a setAction call in the block the
            // Snackbar simply has no action button.
            if (actionResId != null && actionListener != null) {
                snackbar.setAction(actionResId!!, actionListener!!::invoke)
            }
            return snackbar
        }
    }

    companion object {
        fun show(
            view: View,
            message: String,
            block: SnackbarBuilder.() -> Unit
        ): Snackbar {
            val builder = SnackbarBuilder(view, message)
            builder.block()
            return builder.build()
        }
    }
}
