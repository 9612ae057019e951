/*
 * Reads the partner's pickup delay in minutes; the order list treats a null value as
 * PickUpDelayTime.OFF.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller

internal object ExtractPickupDelayMinutes : (AgentStatusPoller.AgentData) -> Int? {
  override fun invoke(data: AgentStatusPoller.AgentData) = data.agent.partner.pickupDelayAtInMinutes
}
