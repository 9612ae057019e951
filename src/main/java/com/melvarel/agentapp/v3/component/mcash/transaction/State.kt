/*
 * Immutable MvRx screen state holding the selected tab, the mcash status and partner data, with
 * Async fields for the status, the data and a transaction that yields a Tab.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto

data class State(
    val tab: Tab = Tab.WITHDRAW,
    val mcashStatus: McashSystemLevelStatusDto? = null,
    val data: Data? = null,
    val mcashStatusAsync: Async<McashSystemLevelStatusDto> = Uninitialized,
    val dataAsync: Async<Data> = Uninitialized,
    val transactionAsync: Async<Tab> = Uninitialized
) : MvRxState {
    /**
     * Built from screen arguments; all other fields keep their defaults, so tab starts at
     * WITHDRAW.
     */
    constructor(args: McashTransactionArgs) : this(mcashStatus = args.mcashStatus)
}
