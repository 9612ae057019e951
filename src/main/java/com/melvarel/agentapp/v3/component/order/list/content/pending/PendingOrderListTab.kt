/*
 * Names the three pending-order tabs: managed, shared and all orders.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

enum class PendingOrderListTab {
    MANAGED, SHARED, ALL
}
