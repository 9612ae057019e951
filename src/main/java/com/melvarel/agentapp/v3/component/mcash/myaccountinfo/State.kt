/*
 * Immutable MvRx state for the account-info screen, changed only through copy in the view model
 * and reducer.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

/**
 * Defaults describe a screen with nothing loaded: no agent, no pending amount, and both requests
 * Uninitialized.
 */
data class State(
    val agent: AgentDto? = null,
    val pendingAmount: Double? = null,
    val agentDataAsync: Async<Unit> = Uninitialized,
    val mcashTransactionNavigationAsync: Async<McashWithdrawAllowStatusDto> = Uninitialized,
) : MvRxState
