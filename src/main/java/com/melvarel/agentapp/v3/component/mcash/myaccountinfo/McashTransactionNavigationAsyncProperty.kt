package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

internal object McashTransactionNavigationAsyncProperty {
    /**
     * Reads mcashTransactionNavigationAsync from the account-info State passed in.
     */
    fun get(state: State) = state.mcashTransactionNavigationAsync
}
