/*
 * Runs an action on each global layout pass of a view until the action reports completion or
 * fails, then unregisters its listener.
 */
package app.view.layout

import android.view.View
import android.view.ViewTreeObserver

/**
 * Registers a global layout listener on the provided [view]. The view's viewTreeObserver is
 * fetched again on removal, as its instance can change when the view gets attached/detached.
 * @param view the view to register the listener for
 * @param action the action run on each global layout.
 * Stops listening if it returns true or throws, else keeps repeating itself.
 * @return false if the view's viewTreeObserver is not alive.
 */
fun doOnPreDraw(view: View, action: () -> Boolean): Boolean {
    val observer   = view.viewTreeObserver
    if (!observer.isAlive) return false

    val actionData = object {
        var done   = false
        val action = action
    }

    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // An exception is printed and counted as done, so a failing action is not retried.
            if (!actionData.done) actionData.done = try {
                actionData.action()
            } catch (ex: Exception) {
                ex.printStackTrace()
                true
            }
            // If the fresh observer is no longer alive the listener cannot be removed, but the
            // done flag keeps the action from running again.
            if (actionData.done) view.viewTreeObserver.takeIf { it.isAlive }
                    ?.removeOnGlobalLayoutListener(this)
        }
    })

    return true
}
