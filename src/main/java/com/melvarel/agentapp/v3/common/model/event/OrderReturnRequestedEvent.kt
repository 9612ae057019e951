/*
 * Carries one order's return request, with the agent, place names, a sent-by-me flag and the send
 * time.
 */
package com.melvarel.agentapp.v3.common.model.event

data class OrderReturnRequestedEvent(
    val orderId: Long,
    val agentId: Long,
    val companyName: String?,
    val eupMyunDong: String?,
    val sentByMe: Boolean,
    val sentTime: Long
)
