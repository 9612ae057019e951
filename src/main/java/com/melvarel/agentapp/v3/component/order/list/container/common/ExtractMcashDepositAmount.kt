/*
 * Reads the agent's mcashAmount amount, and yields null when the agent has no mcashAmount at all.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller

internal object ExtractMcashDepositAmount : (AgentStatusPoller.AgentData) -> Double? {
  override fun invoke(data: AgentStatusPoller.AgentData) = data.agent.mcashAmount?.amount
}
