/*
 * MvRx view model for the account-info screen that owns State and changes it only through
 * setState. The host passes agent data and its load status in through the two update methods.
 * observeTransactionNavigation asks the repository whether an mcash withdrawal is allowed and
 * folds each result into mcashTransactionNavigationAsync via TransactionNavigationReducer.
 * Instances come from the hosting fragment's factory through the companion.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AgentRepository
import net.fenvinex.android.network.lastmile.common.model.AgentDto

class McashMyAccountInfoViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val partnerService: AgentRepository,
) : MvRxViewModel<State>(initialState) {
    /**
     * Takes a snapshot of the current state; each Async the request emits is reduced into
     * mcashTransactionNavigationAsync, so a disallowed status arrives as Fail.
     */
    fun observeTransactionNavigation() = withState { state ->
        // A request already in flight is not started again
        when (state.mcashTransactionNavigationAsync) {
            is Loading -> return@withState
            else -> partnerService.getMcashWithdrawAllowStatus()
                .execute(TransactionNavigationReducer)
        }
    }
    
    /**
     * Replaces the agent and the pending amount in one state update; a null argument clears that
     * field.
     */
    fun updateAgent(dto: AgentDto?, pendingAmount: Double?) =
        setState { copy(agent = dto, pendingAmount = pendingAmount) }
    
    /**
     * Stores the load status of the agent data as reported by the caller.
     */
    fun updateAgentDataAsync(async: Async<Unit>) = setState {
        copy(agentDataAsync = async)
    }
    
    /**
     * Assisted-injection factory: Dagger supplies the repository, and the caller supplies only the
     * initial State.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(initialState: State): McashMyAccountInfoViewModel
    }
    
    /**
     * MvRx calls create; the context cast means the view model can only be created from a fragment
     * of type McashMyAccountInfoFragment.
     */
    companion object : MvRxViewModelFactory<McashMyAccountInfoViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State) =
            (viewModelContext as FragmentViewModelContext)
                .fragment<McashMyAccountInfoFragment>()
                .viewModelFactory.create(state)
    }
}
