/*
 * Reads the mcashTransactionNavigationAsync field from a history State passed in.
 */
package com.melvarel.agentapp.v3.component.mcash.history

internal object McashTransactionNavigationAsyncProperty {
    fun get(state: State) = state.mcashTransactionNavigationAsync
}
