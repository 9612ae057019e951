package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * With no arguments this asks for all four statuses on page 0, with the largest page size an Int
 * allows.
 */
data class ListMyOrdersReq(
    @g_2(name = "orderStatus") val orderStatus: List<OrderStatusDto>? = listOf(
        OrderStatusDto.ASSIGNED,
        OrderStatusDto.PICKED_UP,
        OrderStatusDto.DELIVERED,
        OrderStatusDto.CANCELED
    ),
    @g_2(name = "page") val page: Int = 0,
    @g_2(name = "size") val size: Int = Int.MAX_VALUE
)
