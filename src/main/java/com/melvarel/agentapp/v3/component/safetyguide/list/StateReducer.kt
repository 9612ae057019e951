/*
 * Folds each fetch status into State, as the reducer for the view model's execute call.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyGuidesListResponse

internal object StateReducer : Function2<State, Async<SafetyGuidesListResponse>, State> {
    override fun invoke(
        state: State,
        async: Async<SafetyGuidesListResponse>
    ): State {
        return state.run {
            if (async is Success) {
                // Guides come first, with null read as empty, then the videos. A Loading or Fail
                // status keeps the previous rows, while refreshAsync always records the new
                // status.
                copy(safetyGuides = async().agentSafetyGuides.guides.orEmpty() + async().safetyEducationVideoList)
            } else {
                this
            }
        }.copy(refreshAsync = async)
    }
}
