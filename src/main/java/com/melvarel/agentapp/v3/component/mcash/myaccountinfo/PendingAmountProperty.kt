/*
 * Reads the nullable pendingAmount field from the account-info State.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

internal object PendingAmountProperty {
    fun get(state: State) = state.pendingAmount
}
