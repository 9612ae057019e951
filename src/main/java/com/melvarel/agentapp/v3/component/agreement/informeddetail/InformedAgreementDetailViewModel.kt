/*
 * Holds the informed agreement the detail screen shows. The companion factory pulls the agreement
 * from the hosting fragment's args and hands it, with the state, to the assisted factory.
 */
package com.melvarel.agentapp.v3.component.agreement.informeddetail

import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import net.fenvinex.android.lastmile.common.common.service.AuthService
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto

class InformedAgreementDetailViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted agreement: InformedAgreementDto,
    private val authService: AuthService
) : BaseViewModel<State>(initialState) {

    @AssistedFactory
    interface Factory {
        fun create(initialState: State, agreement: InformedAgreementDto): InformedAgreementDetailViewModel
    }

    /**
     * Copies the constructor agreement into state, so State.agreement turns non-null right after
     * creation and the fragment's subscription renders it.
     */
    init {
        setState { copy(agreement = agreement) }
    }

    companion object : MvRxViewModelFactory<InformedAgreementDetailViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): InformedAgreementDetailViewModel {
            // Assumes an InformedAgreementDetailFragment hosts this view model; the agreement
            // comes from its args.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as InformedAgreementDetailFragment
            // Uses the fragment's injected assisted factory, so that injection must be complete
            // before the fragment first reads its view model.
            return fragment.viewModelFactory.create(state, fragment.args.agreement)
        }
    }
}
