/*
 * Turns the claim-order reply into a ClaimOrderRes holding the claimed order. Moshi parses the
 * body into Raw, and the Adapter's @FromJson method converts it.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ClaimOrderErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class ClaimOrderRes(
        val order: OrderDto?
) {
    data class Raw(
            @Json(name = "success") val success: Boolean? = null,
            @Json(name = "order") val order: OrderDto? = null,
            @Json(name = "error") val error: ClaimOrderErrorDto? = null)

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): ClaimOrderRes {
            // A missing order also throws, even when success is true, so a result returned here
            // always carries a non-null order.
            if ((raw.success != true && raw.error != null) || raw.order == null) {
                throw ServerException(raw.error)
            }
            return ClaimOrderRes(
                    order = raw.order
            )
        }
    }
}
