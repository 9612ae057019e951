/*
 * Keeps the selected statistics tab in MvRx state and changes it through selectTab. Instances come
 * from a Dagger assisted-inject factory: the companion's create receives the initial state, takes
 * the factory from the hosting StatisticsFragment and passes the state to it.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class StatisticsViewModel @AssistedInject constructor(
    @Assisted initialState: State
) : MvRxViewModel<State>(initialState) {
    fun selectTab(selectedTab: Tab) = setState {
        copy(selectedTab = selectedTab)
    }

    @AssistedFactory
    interface StatisticsViewModelFactory {
        fun createViewModel(initState: State): StatisticsViewModel
    }

    companion object : MvRxViewModelFactory<StatisticsViewModel, State> {
        /**
         * Both casts throw ClassCastException if the view model is asked for from an activity
         * context or from another fragment type.
         */
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): StatisticsViewModel {
            // The hosting screen supplies the assisted-inject factory.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as StatisticsFragment
            return fragment.viewModelFactory.createViewModel(state)
        }
    }
}
