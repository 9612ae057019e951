/*
 * Forwards each overridden Window.Callback method to the wrapped delegate, so a subclass can
 * override only the callbacks it wants to intercept and call super to keep the delegate's
 * handling. When delegate is null, Boolean methods return false, View and ActionMode methods
 * return null, and the rest do nothing.
 */
package com.melvarel.agentapp.v3.common.service

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

abstract class WindowCallbackDelegate(val delegate: Window.Callback?) : Window.Callback {
    /**
     * A false result when there is no delegate means the panel menu is not created and the panel
     * is not shown.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean =
            delegate?.onCreatePanelMenu(featureId, menu) ?: false

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean =
            delegate?.onMenuItemSelected(featureId, item) ?: false

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        delegate?.onPanelClosed(featureId, menu)
    }

    override fun onCreatePanelView(featureId: Int): View? =
            delegate?.onCreatePanelView(featureId)

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean =
            delegate?.onPreparePanel(featureId, view, menu) ?: false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean =
            delegate?.onMenuOpened(featureId, menu) ?: false

    /**
     * A null result leaves the action mode to the system's default handling.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? =
            delegate?.onWindowStartingActionMode(callback)

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        delegate?.onWindowAttributesChanged(attrs)
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        delegate?.onActionModeFinished(mode)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        delegate?.onActionModeStarted(mode)
    }

    /**
     * Dispatch methods return true when the event was consumed. With no delegate, they report the
     * event as unhandled, so it is not consumed here.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean =
            delegate?.dispatchGenericMotionEvent(event) ?: false

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean =
            delegate?.dispatchKeyShortcutEvent(event) ?: false

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean =
            delegate?.dispatchTrackballEvent(event) ?: false

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean =
            delegate?.dispatchPopulateAccessibilityEvent(event) ?: false

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        delegate?.onWindowFocusChanged(hasFocus)
    }

    override fun onContentChanged() {
        delegate?.onContentChanged()
    }

    override fun onAttachedToWindow() {
        delegate?.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        delegate?.onDetachedFromWindow()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean =
            delegate?.dispatchKeyEvent(event) ?: false

    /**
     * This overload, which takes an action mode type, and onSearchRequested(SearchEvent) are the
     * API 23 forms. Both are forwarded the same way as their older counterparts.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? =
            delegate?.onWindowStartingActionMode(callback, type)

    override fun onSearchRequested(): Boolean =
            delegate?.onSearchRequested() ?: false

    override fun onSearchRequested(event: SearchEvent?): Boolean =
            delegate?.onSearchRequested(event) ?: false
}
