/*
 * Event payload wrapping the list of SubmittedOrder entries that were added.
 */
package com.melvarel.agentapp.v3.common.service.order

data class SubmittedOrderAddedEvent(
    val orders: List<SubmittedOrder>
)
