/*
 * Parses pickup adjustment JSON via Raw into FindPickupAdjustmentsRes; the Adapter needs both an
 * accepted status and a present list before it builds the result.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderPickupAdjustmentDto

data class FindPickupAdjustmentsRes(
    val orderPickupAdjustments: MutableList<OrderPickupAdjustmentDto>?,
) {

    /**
     * No field has a default here, so Kotlin code constructing Raw must pass success and error
     * explicitly.
     */
    data class Raw(
        @Json(name = "success") val success: Boolean?,
        @Json(name = "error") val error: ErrorDto?,
        @Json(name = "orderPickupAdjustments") val orderPickupAdjustments: MutableList<OrderPickupAdjustmentDto>?,
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindPickupAdjustmentsRes {
            // A missing list is treated as a server error as well, even without an error body
            return if ((raw.success == true || raw.error == null) && raw.orderPickupAdjustments != null) {
                FindPickupAdjustmentsRes(orderPickupAdjustments = raw.orderPickupAdjustments)
            } else {
                // When only the list is missing and no error body came, raw.error is null and
                // ServerException receives null.
                throw ServerException(raw.error)
            }
        }
    }
}
