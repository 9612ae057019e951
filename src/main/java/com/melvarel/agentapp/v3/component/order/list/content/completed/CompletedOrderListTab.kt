/*
 * The three tabs of the completed-order list, with ALL as the default.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

enum class CompletedOrderListTab {
	DELIVERED, CANCELED, ALL
}
