/*
 * Converts a give-up reply: Moshi reads Raw, then Adapter.fromJson returns a GiveUpMyOrderRes
 * holding the order or throws ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class GiveUpMyOrderRes(
    val order: OrderDto?
) {
    data class Raw(
        @Json(name = "order") val order: OrderDto?,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): GiveUpMyOrderRes {
            if (raw.success == true || raw.error == null) {
                // Even a successful reply is rejected without an order, so any returned result has
                // a non-null order.
                if (raw.order != null) {
                    return GiveUpMyOrderRes(raw.order)
                }
            }
            // raw.error is passed as is and is null when the reply only lacked an order.
            throw ServerException(raw.error)
        }
    }
}
