/*
 * Snapshot of the arguments from an order row's most recent bind, kept so later time refreshes can
 * reuse the same item and option.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common

import app.model.AddressType
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import java.util.Date

final data class BoundArgs(
    val item: OrderListItem,
    val option: OrderListItemOption,
    private val preferredAddressType: AddressType,
    private val boundTime: Date,
    private val distanceToOrigin: Double?,
    private val distanceToDest: Double?
)
