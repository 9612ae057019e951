/*
 * Runs the password-reset screen's two network calls through AccountAuthService: one sends an
 * authentication number, and the other resets the password. Each call's progress and result are
 * recorded in State as an Async value. MvRx builds the view model through the companion create,
 * which takes the hosting ResetPasswordFragment's injected assisted factory and passes it the
 * starting state. Both actions read the current state with withState first and ignore the call
 * while sendAuthNumberAsync is Loading.
 */
package com.melvarel.agentapp.v3.component.resetpassword

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AccountAuthService
import net.fenvinex.android.network.lastmile.agent.model.ResetPasswordReq
import net.fenvinex.android.network.lastmile.agent.model.SendAuthenticationNumberReq

class ResetPasswordViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val resetPasswordService: AccountAuthService
) : MvRxViewModel<State>(initialState) {

    @AssistedFactory
    interface ResetPasswordViewModelFactory {
        fun create(initialState: State): ResetPasswordViewModel
    }

    companion object : MvRxViewModelFactory<ResetPasswordViewModel, State> {
        // The assisted factory is provided by the hosting fragment.
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): ResetPasswordViewModel {
            // The cast throws ClassCastException if this view model is requested with an activity
            // context instead of a fragment context.
            val fragment: ResetPasswordFragment = (viewModelContext as FragmentViewModelContext).fragment()
            return fragment.viewModelFactory.create(state)
        }
    }

    fun sendAuthenticationNumber(userName: String, phoneNumber: String) {
        return withState { state ->
            // Skip while an authentication number request is still running.
            if (state.sendAuthNumberAsync is Loading) {
                return@withState
            }

            resetPasswordService
                .sendAuthenticationNumber(SendAuthenticationNumberReq(
                    userName,
                    phoneNumber
                ))
                .execute { copy(sendAuthNumberAsync = it) }
        }
    }

    fun resetPassword(userName: String, authNumber: String, newPassword: String) {
        return withState { state ->
            // Skip while an authentication number request is still running.
            if (state.sendAuthNumberAsync is Loading) {
                return@withState
            }

            resetPasswordService
                .resetPassword(ResetPasswordReq(
                    userName,
                    authNumber,
                    newPassword
                ))
                .execute { copy(resetPasswordAsync = it) }
        }
    }
}
