package com.melvarel.agentapp.v3.component.order.list.content.completed

import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem

// Maps a list item to the text of its order id.
object OrderIdStringMapper : (OrderListItem) -> CharSequence {
	/**
	 * The text is order.id.toString(), so items with equal ids give equal text.
	 */
	override fun invoke(it: OrderListItem): CharSequence = it.order.id.toString()
}
