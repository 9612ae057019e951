/*
 * Picks the picked-up order list out of a my-orders State and yields null when the state has no
 * data.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.common.service.myorders.MyOrder
import com.melvarel.agentapp.v3.common.service.myorders.State

internal object ExtractPickedUpOrders : (State) -> List<MyOrder>? {
  override fun invoke(state: State): List<MyOrder>? = state.data?.pickedUp
}
