package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.common.service.myorders.MyOrder
import com.melvarel.agentapp.v3.common.service.order.OrderListState

/**
 * Returns null, not an empty list, whenever state.data is null.
 */
internal object ExtractCanceledOrders : (OrderListState) -> List<MyOrder>? {
  override fun invoke(state: OrderListState): List<MyOrder>? = state.data?.canceled
}
