/*
 * Moshi-mapped record of one agent action: the agent and device, the action type, the orders in
 * progress and pending, and the selected order with its time.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json

import java.util.Date

/**
 * The JSON key isRecommendationActive maps to recommendationActive, which is a non-null Boolean,
 * while every other property is nullable.
 */
data class AgentActionDto(
    @Json(name = "agent") val agent: AgentDto?,
    @Json(name = "deviceId") val deviceId: String?,
    @Json(name = "type") val type: AgentActionTypeDto?,
    @Json(name = "ordersInProgress") val ordersInProgress: List<OrderDto>?,
    @Json(name = "pendingOrders") val pendingOrders: List<OrderDto>?,
    @Json(name = "selectedOrderId") val selectedOrderId: String?,
    @Json(name = "isRecommendationActive") val recommendationActive: Boolean,
    @Json(name = "selectedAt") val selectedAt: Date?
)
