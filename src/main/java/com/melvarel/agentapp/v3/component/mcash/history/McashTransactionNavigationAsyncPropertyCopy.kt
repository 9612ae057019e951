/*
 * Reads mcashTransactionNavigationAsync from a history State, the same field as
 * McashTransactionNavigationAsyncProperty.
 */
package com.melvarel.agentapp.v3.component.mcash.history

internal object McashTransactionNavigationAsyncPropertyCopy {
    fun get(state: State) = state.mcashTransactionNavigationAsync
}
