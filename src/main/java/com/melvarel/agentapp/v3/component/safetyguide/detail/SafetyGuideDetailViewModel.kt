/*
 * Holds the guide State and defines no actions. The companion factory passes MvRx's initial state,
 * built from the fragment arguments through State's args constructor, straight into the view
 * model.
 */
package com.melvarel.agentapp.v3.component.safetyguide.detail

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class SafetyGuideDetailViewModel(initialState: State) :
    MvRxViewModel<State>(initialState) {

    companion object : MvRxViewModelFactory<SafetyGuideDetailViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): SafetyGuideDetailViewModel {
            return SafetyGuideDetailViewModel(state)
        }
    }
}
