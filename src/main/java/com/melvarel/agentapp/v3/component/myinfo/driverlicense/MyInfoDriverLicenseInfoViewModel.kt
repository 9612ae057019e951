/*
 * Holds the state for the driver license info screen and lets the fragment swap in a newly
 * registered certification. MvRx calls the companion factory, which gets the hosting fragment and
 * uses its injected assisted factory to build the view model with the initial state.
 * setCertification copies the state with the new value, and this change reaches the fragment's
 * subscription.
 */
package com.melvarel.agentapp.v3.component.myinfo.driverlicense

import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto

class MyInfoDriverLicenseInfoViewModel @AssistedInject constructor(
    @Assisted initialState: State
) : BaseViewModel<State>(initialState) {

    fun setCertification(certification: AgentDriverLicenseCertificationDto) {
        setState { copy(certification = certification) }
    }

    @AssistedFactory
    interface Factory {
        fun create(state: State): MyInfoDriverLicenseInfoViewModel
    }

    companion object : MvRxViewModelFactory<MyInfoDriverLicenseInfoViewModel, State> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): MyInfoDriverLicenseInfoViewModel {
            // Works only when the view model is created from a MyInfoDriverLicenseInfoFragment.
            // Any other context makes the cast throw.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as MyInfoDriverLicenseInfoFragment
            return fragment.viewModelFactory.create(state)
        }

        override fun initialState(viewModelContext: ViewModelContext): State? {
            // Keeping the default leaves MvRx to build State from the fragment arguments.
            return super.initialState(viewModelContext)
        }
    }
}
