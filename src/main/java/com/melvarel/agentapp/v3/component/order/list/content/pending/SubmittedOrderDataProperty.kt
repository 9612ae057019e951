/*
 * Property reference for OrderListState.data. The descriptor types it as the submitted-order
 * ListData, which is distinct from this package's ListData. get casts the receiver, then returns
 * the data.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl

private object SubmittedOrderDataProperty : PropertyReference1Impl(OrderListState::class.java, "data", "getData()Lcom/melvarel/agentapp/v3/common/service/order/submitted/ListData;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as OrderListState).data
  }
}
