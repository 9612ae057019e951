/*
 * Reads from polled agent data whether the agent's partner has order filtering turned on.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller

internal object ExtractOrderFilteringEnabled : (AgentStatusPoller.AgentData) -> Boolean {
  override fun invoke(data: AgentStatusPoller.AgentData): Boolean = data.agent.partner.orderFilteringEnabled
}
