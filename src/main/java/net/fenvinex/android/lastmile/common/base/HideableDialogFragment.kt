/*
 * Lets a dialog fragment be hidden and shown again without being removed and re-added. A showing
 * flag follows show, hideDialog and dismissal, and an optional listener is told when the dialog is
 * dismissed.
 */
package net.fenvinex.android.lastmile.common.base

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import net.fenvinex.android.architecture.core.BaseDialogFragment

open class HideableDialogFragment : net.fenvinex.android.architecture.core.BaseDialogFragment() {
    private var showing = false
    var onDismissListener: ((DialogInterface) -> Unit)? = null
    override fun onDestroyView() {
        super.onDestroyView()
    }

    val isShowing: Boolean
        get() = showing

    /**
     * Dismissal ends the showing state before the listener runs, so the listener sees isShowing as
     * false.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        showing = false
        onDismissListener?.invoke(dialogInterface)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showing = true
        // A fragment that was hidden earlier is still added, so it is shown through a transaction
        // plus dialog.show rather than being added a second time through super.show.
        if (isAdded && isHidden) {
            val ft = manager.beginTransaction()
            ft.show(this)
            ft.commit()
            dialog?.show()
        } else {
            super.show(manager, tag)
        }
    }

    fun hideDialog(manager: FragmentManager) {
        // Cleared first, so isShowing is false even when getDialog() returns null.
        showing = false
        // Running pending transactions first lets an add that has not yet run, for example from a
        // recent show, apply before this hide.
        manager.executePendingTransactions()
        val ft = manager.beginTransaction()
        ft.hide(this)
        ft.commit()
        dialog?.hide()
    }
}
