/*
 * Carries only the id of the order this event refers to.
 */
package com.melvarel.agentapp.v3.common.model.event

data class EnforcedAssignConfirmedByWorkerEvent(
    val orderId: Long
)
