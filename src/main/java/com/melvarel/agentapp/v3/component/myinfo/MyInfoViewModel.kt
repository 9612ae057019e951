/*
 * Manages the State behind MyInfoFragment. The companion factory builds each instance through the
 * fragment's assisted factory, which supplies the repository. loadDriverLicense fetches the
 * certification and writes both its result and request status into State. The agent and its
 * request status are not fetched here; callers push them in through the two setters.
 */
package com.melvarel.agentapp.v3.component.myinfo

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AgentRepository
import net.fenvinex.android.network.lastmile.common.model.AgentDto

class MyInfoViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val partnerService: AgentRepository
) : MvRxViewModel<State>(initialState) {

    companion object : MvRxViewModelFactory<MyInfoViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): MyInfoViewModel? {
            // Both this cast and fragment<MyInfoFragment>() require the view model to be requested
            // from a MyInfoFragment; any other context throws.
            return (viewModelContext as FragmentViewModelContext).fragment<MyInfoFragment>()
                .viewModelFactory.create(state)
        }
    }

    fun loadDriverLicense() {
        withState {
            // Returns early while a fetch is in flight, so repeated calls do not start duplicate
            // requests.
            if (it.driverLicenseAsync is Loading) return@withState

            // On Loading or Fail the previous driverLicenseRes is kept, so agentInfo can still be
            // built from an earlier successful load.
            partnerService.getDriverLicenseCertification().execute { async ->
                // Keep the loaded response on success, then record the request state
                (if (async is Success) copy(driverLicenseRes = async()) else this)
                    .copy(driverLicenseAsync = async)
            }
        }
    }

    /**
     * Passing null clears the agent, which makes agentInfo null.
     */
    fun setAgent(agentDto: AgentDto?) = setState { copy(agent = agentDto) }

    /**
     * The caller reports the agent request status here; State combines it into agentInfoAsync.
     */
    fun setAgentAsync(async: Async<Unit>) = setState { copy(agentAsync = async) }

    @AssistedFactory
    interface MyInfoViewModelFactory {
        /**
         * Dagger generates the implementation and injects AgentRepository, so callers pass only
         * the initial state.
         */
        fun create(initialState: State) : MyInfoViewModel
    }
}
