/*
 * Calls block with a non-null value and returns true; for a null value it skips block and returns
 * false.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.View

class ViewClickAction<T : Any>(
    private val value: T?,
    private val block: (T) -> Unit
) : (View) -> Boolean {
    override fun invoke(v: View): Boolean = value?.let {
        block(it)
        true
    } ?: false
}
