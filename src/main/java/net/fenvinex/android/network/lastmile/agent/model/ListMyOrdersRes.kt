package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.f_2
import g.i.a.g_2

import java.util.Date

import core.android.network.common.error.exception.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class ListMyOrdersRes(
    val orders: List<OrderDto>?,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val totalItems: Int,
    val totalPages: Int,
    val requestedAt: Date?
) {

    data class Raw(
        @g_2(name = "error") val error: ErrorDto? = null,
        @g_2(name = "success") val success: Boolean? = null,
        @g_2(name = "orders") val orders: List<OrderDto>? = null,
        @g_2(name = "hasNext") val hasNext: Boolean? = null,
        @g_2(name = "hasPrevious") val hasPrevious: Boolean? = null,
        @g_2(name = "totalItems") val totalItems: Int? = null,
        @g_2(name = "totalPages") val totalPages: Int? = null,
        @g_2(name = "requestedAt") val requestedAt: Date? = null
    )

    class Adapter {
        @f_2
        fun fromJson(
            raw: Raw
        ): ListMyOrdersRes {
            // A ServerException is raised only when success isn't true and an error is present; if
            // success is true, any error is ignored.
            if (raw.success != true && raw.error != null)
                throw ServerException(raw.error)

            // Any absent field fails here with IllegalArgumentException, including orders and
            // requestedAt despite their nullable types, and so does success=false without an
            // error.
            return ListMyOrdersRes(
                orders = requireNotNull(raw.orders),
                hasNext = requireNotNull(raw.hasNext),
                hasPrevious = requireNotNull(raw.hasPrevious),
                totalItems = requireNotNull(raw.totalItems),
                totalPages = requireNotNull(raw.totalPages),
                requestedAt = requireNotNull(raw.requestedAt)
            )
        }
    }
}
