package net.fenvinex.android.lastmile.common.base

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import net.fenvinex.android.architecture.core.BaseDialogFragment

/**
 * Dialog fragment that can be hidden and shown again without being dismissed.
 */
open class HideableDialogFragment : net.fenvinex.android.architecture.core.BaseDialogFragment() {
    /**
     * Set by show, hideDialog and onDismiss. It reflects those calls, not the dialog itself.
     */
    private var showing = false
    var onDismissListener: ((DialogInterface) -> Unit)? = null
    override fun onDestroyView() {
        super.onDestroyView()
    }

    val isShowing: Boolean
        get() = showing

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Cleared before the listener runs, so the listener sees isShowing as false.
        showing = false
        onDismissListener?.invoke(dialogInterface)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Set before branching, so isShowing is true on either path.
        showing = true
        if (e1() && f1()) {
            val ft = manager.beginTransaction()
            ft.u(this)
            ft.h()
            g3()?.show()
        } else {
            super.show(manager, tag)
        }
    }

    fun hideDialog(manager: FragmentManager) {
        // Cleared first, so isShowing is false even when g3() returns null.
        showing = false
        manager.f0()
        val ft = manager.beginTransaction()
        ft.n(this)
        ft.h()
        g3()?.hide()
    }
}
