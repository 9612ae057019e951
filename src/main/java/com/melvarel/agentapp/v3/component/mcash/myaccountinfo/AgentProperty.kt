/*
 * Reads the agent field, an AgentDto or null, from State.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

internal object AgentProperty {
    fun get(state: State) = state.agent
}
