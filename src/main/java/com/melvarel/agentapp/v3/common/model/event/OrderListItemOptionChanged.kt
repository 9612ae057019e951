/*
 * Marks an order list item option with one of exactly three stages, so a handler can tell pending,
 * in-progress and completed changes apart.
 */
package com.melvarel.agentapp.v3.common.model.event

import com.melvarel.agentapp.v3.common.model.OrderListItemOption

sealed class OrderListItemOptionChanged {
    abstract val option: OrderListItemOption

    data class Pending(override val option: OrderListItemOption) : OrderListItemOptionChanged()
    data class Inprogress(override val option: OrderListItemOption) : OrderListItemOptionChanged()
    data class Completed(override val option: OrderListItemOption) : OrderListItemOptionChanged()
}
