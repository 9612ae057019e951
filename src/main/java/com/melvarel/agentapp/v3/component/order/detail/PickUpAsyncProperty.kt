package com.melvarel.agentapp.v3.component.order.detail

/**
 * Unbound reference to State.pickUpAsync; reading it needs a State instance.
 */
internal object PickUpAsyncProperty {
    val property = State::pickUpAsync
}
