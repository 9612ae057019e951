/*
 * Holds one snapshot of four order lists, whether an agent location was present, and the request
 * time.
 */
package com.melvarel.agentapp.v3.common.service.order

import java.util.Date

data class ListData(
    val originalOrders: List<SubmittedOrder>,
    val totalOrders: List<SubmittedOrder>,
    val managedOrders: List<SubmittedOrder>,
    val sharedOrders: List<SubmittedOrder>,
    val hasAgentLocation: Boolean,
    val requestedAt: Date
)
