/*
 * Loads the guide list for a map range by fetching guides and nearby education videos together and
 * folding the combined result into State. Each accepted range change starts one fetch, and its
 * Loading, Success or Fail status goes through StateReducer. Dagger assisted injection creates
 * instances, with the initial State supplied at creation.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.SafetyGuideSource
import com.melvarel.agentapp.v3.common.service.infra.kosha.SafetyDataRepository
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.ConvertLocationRange
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyGuidesListResponse
import io.reactivex.Single

class SafetyGuideListViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val safetyGuideService: SafetyGuideSource,
    private val koshaRepository: SafetyDataRepository
) : MvRxViewModel<State>(initialState) {
    fun onLocationRangeChanged(convertLocationRange: ConvertLocationRange) {
        // A range change that arrives while a fetch is loading is dropped, not queued, so only
        // ranges seen while idle start a fetch.
        withState { state ->
            if (state.refreshAsync is Loading) return@withState
            fetchSafetyGuides(convertLocationRange).execute(StateReducer)
        }
    }

    private fun fetchSafetyGuides(range: ConvertLocationRange): Single<SafetyGuidesListResponse> {
        val guidesSource = safetyGuideService.fetchSafetyGuides()
        // A failed video lookup still yields the guides, with no videos
        val videoSource = with(range) {
            koshaRepository.findSafetyVideos(minLongitude, maxLongitude, minLatitude, maxLatitude)
                .onErrorReturn(EmptyVideoListFallback)
        }
        // zip emits only when both succeed. Because the video source has its fallback, only a
        // guide failure fails the whole fetch.
        return Single.zip(guidesSource, videoSource, GuideVideoZipper)
    }

    @AssistedFactory
    interface Factory {
        fun create(initialState: State): SafetyGuideListViewModel
    }

    companion object : MvRxViewModelFactory<SafetyGuideListViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): SafetyGuideListViewModel {
            // The context must come from a SafetyGuideListFragment, whose injected factory builds
            // the instance; any other context fails the cast.
            return (viewModelContext as FragmentViewModelContext)
                .fragment<SafetyGuideListFragment>().viewModelFactory.create(state)
        }
    }
}
