/*
 * Request body for listing orders with Moshi-mapped fields; the defaults ask for page 0 with size
 * Int.MAX_VALUE, so one page can hold every match.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * Unless overridden, orderStatus filters on ASSIGNED, PICKED_UP, DELIVERED and CANCELED.
 */
data class ListMyOrdersReq(
    @Json(name = "orderStatus") val orderStatus: List<OrderStatusDto>? = listOf(
        OrderStatusDto.ASSIGNED,
        OrderStatusDto.PICKED_UP,
        OrderStatusDto.DELIVERED,
        OrderStatusDto.CANCELED
    ),
    @Json(name = "page") val page: Int = 0,
    @Json(name = "size") val size: Int = Int.MAX_VALUE
)
