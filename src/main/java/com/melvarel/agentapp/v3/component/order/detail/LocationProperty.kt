/*
 * Holds a property reference to State's location as a reusable object.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object LocationProperty {
    val property = State::location
}
