package com.melvarel.agentapp.v3.base

import android.os.Bundle
import com.melvarel.agentapp.v3.common.service.WindowStyles
import lastmile.shared.android.ui.dialog.BaseDialogFragment

open class WindowStyledDialogFragment : BaseDialogFragment() {

    /**
     * The style is applied only after the superclass call, and only when g3() returns a non-null
     * window.
     */
    override fun p1(savedInstanceState: Bundle?) {
        super.p1(savedInstanceState)

        g3()?.window?.let { window ->
            WindowStyles.applyStyle(window)
        }
    }

    /**
     * Clears the style before the superclass call, the reverse of the order in p1.
     */
    override fun A1() {
        g3()?.window?.let { window ->
            WindowStyles.clearStyle(window)
        }
        super.A1()
    }
}
