/*
 * Detects the soft keyboard opening by watching global layout passes on a window's decor view.
 * When the visible display frame shrinks by more than threshold pixels since the previous pass,
 * the callback receives the height now hidden at the bottom. The listener is registered on
 * construction and stays attached until stopObserving is called.
 */
package com.melvarel.agentapp.v3.common.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window

class KeyboardVisibilityObserver(private val window: Window, private val callback: ((Int) -> Unit)? = null) {
    private val threshold = 150
    private val visibleFrame = Rect()
    /**
     * Starts at 0, so the first layout pass only records a height and never reports.
     */
    private var lastHeight = 0

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
            val currentHeight = visibleFrame.height()

            // Visible area shrank by more than the threshold: report the height covered at the bottom
            if (lastHeight > currentHeight + threshold) {
                // Computed as decor view height minus the visible bottom, for example 2000 - 1200
                // = 800. Growth or small shrinks only update lastHeight below.
                val hiddenKeyboardHeight = window.decorView.height - visibleFrame.bottom
                callback?.invoke(hiddenKeyboardHeight)
            }

            lastHeight = currentHeight
        }
    }

    init {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun stopObserving() {
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
