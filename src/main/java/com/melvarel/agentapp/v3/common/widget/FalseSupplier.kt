/*
 * A shared function object that always returns false when invoked.
 */
package com.melvarel.agentapp.v3.common.widget

internal object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean = false
}
