/*
 * Maps an order list item to the text of its order id, with one shared instance usable wherever an
 * (OrderListItem) -> CharSequence function is expected.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem

internal class OrderIdStringMapper : (OrderListItem) -> CharSequence {
    public override fun invoke(it: OrderListItem): CharSequence {
        return it.order.id.toString()
    }

    public companion object {
        public val instance: Function1<OrderListItem, CharSequence> = OrderIdStringMapper() as Function1<OrderListItem, CharSequence>
    }
}
