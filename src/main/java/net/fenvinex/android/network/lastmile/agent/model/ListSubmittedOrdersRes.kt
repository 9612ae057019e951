/*
 * Turns a list-submitted-orders response into a checked ListSubmittedOrdersRes in two stages.
 * Moshi first reads the JSON into Raw, where every field may be null. Adapter.fromJson, annotated
 * @FromJson, then maps Raw to the result once the adapter is added to Moshi. It throws
 * ServerException when the server reports an error, and otherwise builds the result, requiring
 * every field except agentLocation.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AgentLocationDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import java.util.Date

data class ListSubmittedOrdersRes(
    val orders: List<OrderDto>,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val totalItems: Int,
    val totalPages: Int,
    val requestedAt: Date,
    // nullable
    val agentLocation: AgentLocationDto?,


    // 기사의 현재 위치정보가 배정 서비스 지원 범위 밖에 있는 경우에 true를 리턴함.
    val isOutOfPartnerRange: Boolean
) {
    /**
     * Every field defaults to null, so an error body that has none of the paging fields still
     * parses before fromJson inspects it.
     */
    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "orders") val orders: List<OrderDto>? = null,
        @Json(name = "hasNext") val hasNext: Boolean? = null,
        @Json(name = "hasPrevious") val hasPrevious: Boolean? = null,
        @Json(name = "totalItems") val totalItems: Int? = null,
        @Json(name = "totalPages") val totalPages: Int? = null,
        @Json(name = "requestedAt") val requestedAt: Date? = null,

        // nullable
        @Json(name = "agentLocation") val agentLocation: AgentLocationDto? = null,

        @Json(name = "isOutOfPartnerRange") val isOutOfPartnerRange: Boolean? = null
    )

    @Suppress("unused")
    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(json: Raw): ListSubmittedOrdersRes {
            // The error path is taken only when success is not true and error is present; a
            // missing or false success with a null error falls through to the required-field
            // checks.
            if (json.success != true && json.error != null) {
                throw ServerException(json.error)
            }
            // Each requireNotNull throws IllegalArgumentException for an absent field, so a body
            // missing, for example, totalPages fails here even though it carried no error.
            return ListSubmittedOrdersRes(
                orders = requireNotNull(json.orders),
                hasNext = requireNotNull(json.hasNext),
                hasPrevious = requireNotNull(json.hasPrevious),
                totalItems = requireNotNull(json.totalItems),
                totalPages = requireNotNull(json.totalPages),
                requestedAt = requireNotNull(json.requestedAt),
                agentLocation = json.agentLocation,
                isOutOfPartnerRange = requireNotNull(json.isOutOfPartnerRange)
            )
        }
    }
}
