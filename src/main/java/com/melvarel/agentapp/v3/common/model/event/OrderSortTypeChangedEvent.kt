/*
 * Carries the newly chosen order sort type to its listeners.
 */
package com.melvarel.agentapp.v3.common.model.event

import com.melvarel.agentapp.v3.common.model.OrderSortType

data class OrderSortTypeChangedEvent(
    val type: OrderSortType
)
