package net.fenvinex.android.network.lastmile.agent.model

import app.base.network.remote.response.error.ServerException
import g.i.a.f_2
import g.i.a.g_2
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
     * Every field is nullable with a default so that absent keys still parse; fromJson decides
     * which are required.
     */
    data class Raw(
        @g_2(name = "error") val error: ErrorDto? = null,
        @g_2(name = "success") val success: Boolean? = null,
        @g_2(name = "orders") val orders: List<OrderDto>? = null,
        @g_2(name = "hasNext") val hasNext: Boolean? = null,
        @g_2(name = "hasPrevious") val hasPrevious: Boolean? = null,
        @g_2(name = "totalItems") val totalItems: Int? = null,
        @g_2(name = "totalPages") val totalPages: Int? = null,
        @g_2(name = "requestedAt") val requestedAt: Date? = null,

        // nullable
        @g_2(name = "agentLocation") val agentLocation: AgentLocationDto? = null,

        @g_2(name = "isOutOfPartnerRange") val isOutOfPartnerRange: Boolean? = null
    )

    @Suppress("unused")
    class Adapter {
        @f_2
        @Throws(ServerException::class)
        fun fromJson(json: Raw): ListSubmittedOrdersRes {
            // This throws only when success is not true and an error is present. Success false or
            // null with no error falls through to the checks below.
            if (json.success != true && json.error != null) {
                throw ServerException(json.error)
            }
            // Every field except agentLocation must be present, or requireNotNull throws
            // IllegalArgumentException instead of ServerException.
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
