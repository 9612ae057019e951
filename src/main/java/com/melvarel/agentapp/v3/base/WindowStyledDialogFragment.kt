package com.melvarel.agentapp.v3.base

import android.os.Bundle
import com.melvarel.agentapp.v3.common.service.WindowStyles
import net.fenvinex.android.architecture.core.BaseDialogFragment

open class WindowStyledDialogFragment : BaseDialogFragment() {

    /**
     * The style is applied only after the superclass call, and only when getDialog() returns a non-null
     * window.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.let { window ->
            WindowStyles.applyStyle(window)
        }
    }

    /**
     * Clears the style before the superclass call, the reverse of the order in onActivityCreated.
     */
    override fun onDestroy() {
        dialog?.window?.let { window ->
            WindowStyles.clearStyle(window)
        }
        super.onDestroy()
    }
}
