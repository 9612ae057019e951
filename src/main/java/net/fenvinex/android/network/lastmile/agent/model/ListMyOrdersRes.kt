/*
 * Turns the list-orders JSON into ListMyOrdersRes in two stages: Moshi first reads the body into
 * the all-nullable Raw, then Adapter's @FromJson method checks it and builds the result. Adapter
 * must be added to the Moshi instance for this path to run.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import java.util.Date

import net.fenvinex.android.network.lastmile.common.model.ServerException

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
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "orders") val orders: List<OrderDto>? = null,
        @Json(name = "hasNext") val hasNext: Boolean? = null,
        @Json(name = "hasPrevious") val hasPrevious: Boolean? = null,
        @Json(name = "totalItems") val totalItems: Int? = null,
        @Json(name = "totalPages") val totalPages: Int? = null,
        @Json(name = "requestedAt") val requestedAt: Date? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(
            raw: Raw
        ): ListMyOrdersRes {
            // Throws only when success is not true and an error is present; success false with no
            // error falls through to the null checks below.
            if (raw.success != true && raw.error != null)
                throw ServerException(raw.error)

            // Each requireNotNull throws IllegalArgumentException for an absent field, so a reply
            // missing, say, requestedAt fails parsing.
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
