/*
 * Holds a property reference to State's giveUpAsync as a reusable object.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object GiveUpAsyncProperty {
  val property = State::giveUpAsync
}
