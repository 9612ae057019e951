/*
 * Sends the authentication-number request for password recovery and records its progress in
 * State.findPasswordAsync. The fragment calls requestFindPassword and observes that field. execute
 * sets the field to Loading and then to Success or Fail. The companion creates the view model with
 * the assisted factory injected into the hosting FindPasswordFragment.
 */
package com.melvarel.agentapp.v3.component.findpassword

import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AccountAuthService
import net.fenvinex.android.network.lastmile.agent.model.SendAuthenticationNumberReq

class FindPasswordViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val findPasswordService: AccountAuthService
) : BaseViewModel<State>(initialState) {

    fun requestFindPassword(userName: String, phoneNumber: String) {
        // While a request is in flight, further calls return without sending, so rapid taps
        // produce a single network call.
        withState { s ->
            if (s.findPasswordAsync is Loading) return@withState
            findPasswordService.sendAuthenticationNumber(SendAuthenticationNumberReq(userName, phoneNumber))
                .execute { copy(findPasswordAsync = it) }
        }
    }

    companion object : MvRxViewModelFactory<FindPasswordViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): FindPasswordViewModel {
            // This works only when the view model is created for a FindPasswordFragment; any other
            // context type fails the cast.
            val factory = (viewModelContext as FragmentViewModelContext).fragment<FindPasswordFragment>()
                .viewModelFactory

            return factory.createViewModel(state)
        }
    }

    @AssistedFactory
    interface FindPasswordViewModelFactory {
        fun createViewModel(initialState: State): FindPasswordViewModel
    }
}
