/*
 * Reads the pendingMoney amount from polled agent data; this value drives the pending amount
 * label.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller

internal object ExtractMcashPendingAmount : (AgentStatusPoller.AgentData) -> Double? {
  override fun invoke(data: AgentStatusPoller.AgentData) = data.pendingMoney.amount
}
