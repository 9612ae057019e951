/*
 * Holds three order lists at once: the total, the delivered and the canceled orders.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem

data class ListData(val totalOrders: List<OrderListItem>, val deliveredOrders: List<OrderListItem>, val canceledOrders: List<OrderListItem>)
