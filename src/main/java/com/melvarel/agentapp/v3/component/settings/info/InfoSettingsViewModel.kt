/*
 * Holds the agreements load state and starts the request when created. loadAgreements reads the
 * current State and returns early if a request is already Loading. Otherwise it runs the
 * repository call, observed on the main thread, through execute, which sets Loading and then
 * Success or Fail via AgreementsReducer. The companion builds instances through the hosting
 * fragment's assisted-injected factory.
 */
package com.melvarel.agentapp.v3.component.settings.info

import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AgreementRepository
import io.reactivex.android.schedulers.AndroidSchedulers

class InfoSettingsViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val agreementService: AgreementRepository,
) : BaseViewModel<State>(initialState) {
    @AssistedFactory
    interface ViewModelFactory {
        fun createViewModel(initialState: State): InfoSettingsViewModel
    }

    init {
        loadAgreements()
    }

    fun loadAgreements() = withState { state ->
        if (state.agreementAsync is Loading) return@withState

        agreementService.getInformedAgreements()
            .observeOn(AndroidSchedulers.mainThread())
            .execute(AgreementsReducer)
    }

    companion object : MvRxViewModelFactory<InfoSettingsViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): InfoSettingsViewModel {
            // Throws ClassCastException if the view model is requested from anything other than an
            // InfoSettingsFragment.
            return ((viewModelContext as FragmentViewModelContext).fragment as InfoSettingsFragment).viewModelFactory.createViewModel(state)
        }
    }
}
