package net.fenvinex.android.network.data.agent.model

import g.i.a.g_2

import java.util.Date

/**
 * Both order lists may be null as well as empty; recommendationActive is annotated with the name
 * isRecommendationActive.
 */
data class AgentActionDto(
    @g_2(name = "agent") val agent: AgentDto?,
    @g_2(name = "deviceId") val deviceId: String?,
    @g_2(name = "type") val type: AgentActionTypeDto?,
    @g_2(name = "ordersInProgress") val ordersInProgress: List<OrderDto>?,
    @g_2(name = "pendingOrders") val pendingOrders: List<OrderDto>?,
    @g_2(name = "selectedOrderId") val selectedOrderId: String?,
    @g_2(name = "isRecommendationActive") val recommendationActive: Boolean,
    @g_2(name = "selectedAt") val selectedAt: Date?
)
