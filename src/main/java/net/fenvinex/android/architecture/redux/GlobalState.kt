/*
 * Wraps a screen-specific sub-state with two shared UI fields, a progress dialog and a loading
 * status, which default to hidden and IDLE.
 */
package net.fenvinex.android.architecture.redux

data class GlobalState<T>(
    val subState: T,
    val progressDialog: ProgressDialogState = ProgressDialogState.default,
    val loadingState: LoadingState = LoadingState.IDLE
) {
    enum class LoadingState { IDLE, LOADING, OFFLINE }

    data class ProgressDialogState(
        val visible: Boolean = false,
        val title: String? = null,
        val message: String? = null,
        val cancelable: Boolean = false
    ) {
        companion object {
            val default = ProgressDialogState()
        }
    }
}
