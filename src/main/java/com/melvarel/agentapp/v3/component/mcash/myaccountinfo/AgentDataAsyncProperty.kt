/*
 * Reads the agentDataAsync field from the account-info State passed in.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

internal object AgentDataAsyncProperty {
    fun get(state: State) = state.agentDataAsync
}
