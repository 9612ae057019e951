/*
 * Holds a property reference to State's order as a reusable object.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object OrderProperty4 {
    val property = State::order
}
