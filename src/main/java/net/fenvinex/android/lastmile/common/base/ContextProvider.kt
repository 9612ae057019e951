/*
 * Supplies an Android Context to service-providing code. The fragment-based variant takes the
 * context from its fragment, lazily builds a toaster and a progress dialog manager from it, and
 * holds the dialog manager it was given.
 */
package net.fenvinex.android.lastmile.common.base

import android.content.Context
import androidx.fragment.app.Fragment

interface ContextProvider : net.fenvinex.android.lastmile.common.base.ServiceProvider {
    val context: Context

    abstract class BaseContextProvider : net.fenvinex.android.lastmile.common.base.ContextProvider {
        /**
         * The lambda reads context only when the toast service asks for it, so building the
         * toaster does not itself touch the context.
         */
        val toaster: net.fenvinex.android.lastmile.common.common.service.Toaster by lazy { net.fenvinex.android.lastmile.common.common.service.ToastService { context } }
    }

    abstract class FragmentContextProvider(protected val fragment: Fragment, val dialogManager: net.fenvinex.android.lastmile.common.common.service.DialogManager) : net.fenvinex.android.lastmile.common.base.ContextProvider.BaseContextProvider() {
        val progressDialogManager: net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager by lazy { net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager.createForFragment(fragment) }
        /**
         * requireContext throws while the fragment is not attached, so this getter, and anything
         * that reads it, only works while the fragment is attached.
         */
        override val context: Context
            get() = fragment.requireContext()
    }
}
