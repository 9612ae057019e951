package com.melvarel.agentapp.v3.common.service

import android.view.View

/** Forwards clicks to the given function. */
class ClickListenerAdapter(private val action: (View) -> Any): View.OnClickListener {
    /**
     * The action's return value is discarded, so any lambda result is accepted.
     */
    override fun onClick(view: View) {
        action(view)
    }
}
