/*
 * Holds a property reference to State's getOrderAsync as a reusable object.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal object GetOrderAsyncProperty {
  val property = State::getOrderAsync
}
