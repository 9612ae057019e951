/*
 * Shows or dismisses the progress dialog described by GlobalState's progressDialog. A diff
 * observer registered at construction calls updateProgress only when isDataChanged sees a
 * different progressDialog instance.
 */
package net.fenvinex.android.lastmile.common.base

import net.fenvinex.android.architecture.redux.BaseReduxStateView
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider

open class CommonReduxStateView<T : Any>(
    tag: String = "CommonStateView",
    delegate: ContextDelegate,
    private val resources: StringProvider,
    private val progressDialogManager: ProgressDialogManager
) : BaseReduxStateView.Impl<T>(tag, delegate), StringProvider by resources {

    init {
        createDiffObserver(::isDataChanged, ::updateProgress)
    }

    /**
     * The comparison is by reference, so a new instance with equal contents still counts as a
     * change. Two null values count as no change.
     */
    protected open fun isDataChanged(oldState: GlobalState<out T>?, newState: GlobalState<out T>?): Boolean =
        oldState?.progressDialog !== newState?.progressDialog

    protected open fun updateProgress(oldState: GlobalState<out T>?, newState: GlobalState<out T>?) {
        newState?.progressDialog?.apply {
            if (this.visible) {
                progressDialogManager.showProgress(title, message, cancelable)
            } else {
                progressDialogManager.dismiss()
            }
        } ?: kotlin.run {
            progressDialogManager.dismiss()
        }
    }
}
