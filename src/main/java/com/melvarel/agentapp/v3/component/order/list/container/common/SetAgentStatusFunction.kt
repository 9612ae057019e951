/*
 * Wraps a function that takes an AgentStatusDto and calls it unchanged; onAccountUpdated passes it
 * for the agent status.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

internal class SetAgentStatusFunction(private val receiver: (AgentStatusDto) -> Unit) : (AgentStatusDto) -> Unit {
  override fun invoke(status: AgentStatusDto) = receiver(status)
}
