/*
 * Sends a change-password request through AgentRepository and keeps the request's progress and
 * outcome in State.changePasswordAsync. The companion MvRx factory casts the view model context to
 * a fragment context and delegates to ChangePasswordFragment's assisted factory. It therefore only
 * works when the view model is created from that fragment.
 */
package com.melvarel.agentapp.v3.component.changepassword

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AgentRepository
import net.fenvinex.android.network.lastmile.agent.model.ChangePasswordReq

class ChangePasswordViewModel @AssistedInject constructor(
        @Assisted initialState: State,
        private val changePasswordService: AgentRepository
) : MvRxViewModel<State>(initialState) {

    @AssistedFactory
    interface Factory {
        fun create(initialState: State): ChangePasswordViewModel
    }

    fun changePassword(userName: String,
                       currentPassword: String,
                       newPassword: String) = withState { state: State ->
        if (state.changePasswordAsync is Loading) {
            // While a request is still Loading, further calls return here, so a second tap cannot
            // send a duplicate request.
            return@withState
        }

        changePasswordService.changePassword(
                ChangePasswordReq(
                        currentPassword,
                        newPassword,
                        userName)).execute {
            // Through this reducer, execute writes each stage into the state: first Loading, then
            // Success or Fail.
            copy(changePasswordAsync = it)
        }
    }

    companion object : MvRxViewModelFactory<ChangePasswordViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): ChangePasswordViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as ChangePasswordFragment
            return fragment.viewModelFactory.create(state)
        }
    }
}
