/*
 * Takes no arguments and does nothing when invoked, returning Unit.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object UnitNoOpAction : () -> Unit {
    override fun invoke() {}
}
