/*
 * Property reference for OrderListState.sortType; get casts the receiver to OrderListState and
 * returns its OrderSortType, throwing ClassCastException otherwise.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl

private object SubmittedOrderSortTypeProperty : PropertyReference1Impl(OrderListState::class.java, "sortType", "getSortType()Lcom/melvarel/agentapp/v3/common/model/OrderSortType;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as OrderListState).sortType
  }
}
