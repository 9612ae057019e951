/*
 * One shared instance for views whose clicks should be taken in and lead nowhere.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.View

/**
 * Consumes clicks without doing anything.
 */
internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
