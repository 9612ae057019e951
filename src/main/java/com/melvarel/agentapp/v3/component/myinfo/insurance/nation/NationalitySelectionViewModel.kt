/*
 * Holds the nationality screen state. loadNationality requests the list from the insurance service
 * and stores the request's progress and result, while updateSearchNation records the search text.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.nation

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.InsuranceService

class NationalitySelectionViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val employmentInsuranceService: InsuranceService
) : MvRxViewModel<State>(initialState) {
    /**
     * execute feeds each Async stage of the request, such as loading, success or failure, into
     * asyncNationality. The current state passed by withState is not read.
     */
    fun loadNationality() = withState { _ ->
        employmentInsuranceService.fetchNationalities().execute { copy(asyncNationality = it) }
    }

    fun updateSearchNation(searchNation: String) = setState {
        copy(searchNation = searchNation)
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(initialState: State): NationalitySelectionViewModel
    }

    companion object : MvRxViewModelFactory<NationalitySelectionViewModel, State> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): NationalitySelectionViewModel {
            // Creation only works from a NationalitySelectionFragment, and the cast fails for any
            // other context. The fragment's assisted factory supplies the service and receives the
            // initial state.
            val fragment: NationalitySelectionFragment =
                (viewModelContext as FragmentViewModelContext).fragment()
            return fragment.viewModelFactoryNationalitySelection.create(state)
        }
    }
}
