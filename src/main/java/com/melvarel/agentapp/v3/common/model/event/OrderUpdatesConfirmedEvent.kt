/*
 * Marks an order's updates confirmed up to the given update id.
 */
package com.melvarel.agentapp.v3.common.model.event

import java.util.Date

data class OrderUpdatesConfirmedEvent(
    val orderId: Long,
    val lastConfirmedUpdateId: Long,
    val lastConfirmRequiredUpdateTime: Date
)
