package com.courier.order.domain.status.ext

import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * True once the order went through the deliver step: DELIVERED, or RETURNED for an order that was
 * returned instead. RETURN is still in progress, like PICKED_UP.
 */
fun OrderDto.isDeliverProcessed(): Boolean =
    status == OrderStatusDto.DELIVERED || status == OrderStatusDto.RETURNED
