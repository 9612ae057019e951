/*
 * Maps an OrderListItem to its order id as text, so an order with id 42 yields "42".
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem

private object OrderIdStringMapper : (OrderListItem) -> CharSequence {
  override fun invoke(item: OrderListItem): CharSequence {
    return item.order.id.toString()
  }
}
