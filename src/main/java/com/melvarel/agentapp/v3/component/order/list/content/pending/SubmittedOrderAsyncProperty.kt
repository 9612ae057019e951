/*
 * Property reference for OrderListState.async; get casts the receiver to OrderListState and
 * returns its Async, throwing ClassCastException otherwise.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl

private object SubmittedOrderAsyncProperty : PropertyReference1Impl(OrderListState::class.java, "async", "getAsync()Lcom/airbnb/mvrx/Async;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as OrderListState).async
  }
}
