/*
 * A Throwable predicate that returns false for every error passed in.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object ThrowableFilter : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean = false
}
