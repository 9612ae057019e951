/*
 * Holds a property reference to State's claimAsync as a reusable object.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object ClaimAsyncProperty {
    val property = State::claimAsync
}
