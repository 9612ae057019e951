/*
 * Reducer that turns each Async of the raw withdraw-allow response into an Async of its status and
 * stores it in State. Loading and Uninitialized pass through without carried values, a failure
 * keeps only its error, and a successful response is split by status.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import app.exception.TransactionNotAllowedException
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.GetMcashWithdrawAllowStatusRes
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

/**
 * A plain function object, so it can be passed directly to execute as the state reducer.
 */
internal object TransactionNavigationReducer :
    (State, Async<GetMcashWithdrawAllowStatusRes>) -> State {
    /**
     * Example: Success of a response whose status is NOT_ALLOW stores
     * Fail(TransactionNotAllowedException), so the view model's Loading guard lets a later call
     * request again.
     */
    override fun invoke(state: State, async: Async<GetMcashWithdrawAllowStatusRes>) =
        state.copy(
            mcashTransactionNavigationAsync = when (async) {
                is Loading -> Loading()
                is Uninitialized -> Uninitialized
                // A NOT_ALLOW status is reported as a failure
                is Success -> async().status
                    .let { status ->
                        when (status) {
                            // Only NOT_ALLOW becomes Fail; every other status value is wrapped in
                            // Success unchanged.
                            McashWithdrawAllowStatusDto.NOT_ALLOW -> Fail(
                                TransactionNotAllowedException()
                            )
                            else -> Success(status!!)
                        }
                    }
                is Fail -> Fail(async.error)
            }
        )
}
