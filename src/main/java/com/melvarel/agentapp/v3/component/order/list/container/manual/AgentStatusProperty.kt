/*
 * Exposes State::agentStatus as a property reference for state selection.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

internal val AgentStatusProperty = State::agentStatus
