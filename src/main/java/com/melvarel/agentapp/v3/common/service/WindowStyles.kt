/*
 * Adds or clears FLAG_SECURE on the given window. clearStyle undoes applyStyle, and neither one
 * tracks whether the flag was already set.
 */
package com.melvarel.agentapp.v3.common.service

import android.view.Window
import android.view.WindowManager

/** Marks dialog windows secure, so their content stays out of screenshots and the recents screen. */
object WindowStyles {

    @JvmStatic
    fun applyStyle(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    @JvmStatic
    fun clearStyle(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
