/*
 * Defines the actions a screen can dispatch, tagged by marker interface. SetLoading and
 * SetSubmitting are StateUpdate actions whose fields match GlobalState's loading status and
 * ProgressDialogState. Toasts, snackbars, navigation and finishing are Effect actions.
 * ConnectionStateChanged and LifecycleEventAction carry neither marker.
 */
package net.fenvinex.android.architecture.redux

import android.content.Intent
import androidx.lifecycle.Lifecycle
import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.architecture.redux.core.Action.Effect
import net.fenvinex.android.architecture.redux.core.Action.StateUpdate

sealed class UiAction : Action {

    /**
     * Implements Effect directly rather than extending UiAction, so it sits outside this sealed
     * hierarchy; ErrorOccurred does the same.
     */
    class EmptyAction : Effect

    // Loading Status
    object NavigateBack : UiAction(), Effect
    data class SetLoading(val state: GlobalState.LoadingState?) : UiAction(), StateUpdate
    data class SetSubmitting(
        val visible: Boolean = false,
        val title: String? = null,
        val message: String? = null,
        val cancelable: Boolean = false
    ) : UiAction(), StateUpdate {
        companion object {
            /**
             * Shared instances for the two common cases, with title, message and cancelable left
             * at their defaults.
             */
            val hidden = SetSubmitting(visible = false)
            val shown = SetSubmitting(visible = true)
        }
    }

    // Toast, Snackbar
    data class Toast(
        val text: String?,
        val time: ToastDuration? = ToastDuration.SHORT
    ) : UiAction(), Effect {

        enum class ToastDuration { SHORT, LONG }
    }

    data class Snackbar(
        val text: String?,
        val time: Int? = null,
        val actionText: String? = null,
        val action: (() -> Unit)? = null
    ) : UiAction(), Effect

    class ErrorOccurred(val error: Throwable, text: String? = null) : Effect
    data class ConnectionStateChanged(val connected: Boolean) : UiAction()

    // Navigation
    open class ActivityResult(
        val requestCode: Int? = null,
        val data: Intent? = null,
        val finishActivity: Boolean = false
    ) : UiAction(), Effect

    /** Finishes the screen, setting the result first when a request code is given; a deferred one waits for ON_STOP. */
    data class Finish(val requestCode: Int? = null, val data: Intent? = null, val deferred: Boolean = false) : UiAction(), Effect

    data class NavigateToUrl(val url: String?, val requestCode: Int? = null) : UiAction(), Effect

    // MISC
    class LifecycleEventAction(val event: Lifecycle.Event) : UiAction()
}
