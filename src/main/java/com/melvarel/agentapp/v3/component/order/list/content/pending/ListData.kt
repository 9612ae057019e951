/*
 * Bundles one pending-order result: the sort used, the partner-range and location flags, and the
 * orders as total, managed and shared lists.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.melvarel.agentapp.v3.common.model.OrderSortType
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem

data class ListData(
    val sortType: OrderSortType,
    val outOfPartnerRanged: Boolean,
    val locationBased: Boolean,
    val totalOrders: List<OrderListItem>,
    val managedOrders: List<OrderListItem>,
    val sharedOrders: List<OrderListItem>
)
