/*
 * Shows a paged list of mcash adjustment schedulers for one status tab, filter and sort order.
 * Every refresh and every change of tab, filter or sort goes through loadSchedulers, which
 * refetches from page 0 in one request, while loadNextPage appends one page at a time.
 * refreshAsync and loadMoreAsync track the two request kinds separately, and a running refresh
 * blocks both.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.McashApi
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import net.fenvinex.android.network.lastmile.agent.model.FindMcashAdjustmentSchedulersReq
import net.fenvinex.android.network.lastmile.agent.model.FindMcashAdjustmentSchedulersRes
import net.fenvinex.android.network.lastmile.common.model.McashSchedulerStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto
import kotlin.math.max

class McashAdjustmentViewModel @AssistedInject constructor(
    @Assisted
    initialState: State,

    private val paymentService: McashApi

) : MvRxViewModel<State>(initialState) {

    @AssistedFactory
    interface Factory {
        fun create(initialState: State): McashAdjustmentViewModel
    }

    // Reloads everything from the first page up to and including the given page.
    private fun loadSchedulers(state: State, page: Int = 0) {
        // This checks the state passed in, which may be an unsaved copy with a new filter, sort or
        // tab. A change made during a refresh is dropped, not queued.
        if (state.refreshAsync is Loading) return

        // One request covers all pages up to page, so page 2 asks for 30 items. The page index is
        // then derived from the count: 25 items give (25 - 1) / 10 = 2, and an empty list gives 0.
        val fetchSchedulers = fetchSchedulers(
            page = 0,
            size = (page + 1) * PAGE_SIZE,
            sortBy = state.sortBy,
            filter = state.filter,
            tab = state.selectedTab
        )
            .map { it: FindMcashAdjustmentSchedulersRes ->
                State.Data(
                    schedulers = it.adjustmentSchedulers!!,
                    page = max(it.adjustmentSchedulers!!.size - 1, 0) / PAGE_SIZE,
                    endOfList = !it.hasNext
                )
            }
            .doOnSubscribe {
                // The requested filter, sort and tab are committed only when the request starts.
                // The old data stays in place, and loadMoreAsync is reset.
                setState {
                    copy(
                        filter = state.filter,
                        sortBy = state.sortBy,
                        selectedTab = state.selectedTab,
                        data = state.data,
                        refreshAsync = Loading(),
                        loadMoreAsync = Uninitialized
                    )
                }
            }

        // On error the previous data stays, and only refreshAsync records the failure.
        fetchSchedulers.subscribeBy(
            onError = { setState { copy(refreshAsync = Fail(it)) } },
            onSuccess = { data -> setState { copy(data = data, refreshAsync = Success(data)) } }
        )
    }

    private fun fetchSchedulers(
        page: Int,
        size: Int,
        sortBy: McashSortByDto,
        filter: McashAdjustmentFilter,
        tab: State.Tab
    ): Single<FindMcashAdjustmentSchedulersRes> {
        // Each tab maps to exactly one scheduler status.
        val status = when (tab) {
            State.Tab.IN_PROGRESS -> McashSchedulerStatusDto.IN_PROGRESS
            State.Tab.COMPLETED -> McashSchedulerStatusDto.COMPLETED
            State.Tab.STOPPED -> McashSchedulerStatusDto.STOPPED
        }

        val request = FindMcashAdjustmentSchedulersReq(
            statuses = setOf(status),
            sortBy = sortBy,
            mainCategories = filter.entryMainCategories,
            allMainCategories = McashAdjustmentFilter.defaultEntryMainCategories,
            page = page,
            size = size
        )

        return paymentService.findMcashAdjustmentSchedulers(request)
    }

    /**
     * With no data yet, this loads page 0.
     */
    fun refresh() = withState { state: State ->
        loadSchedulers(state, state.data?.page ?: 0)
    }

    /**
     * An unchanged filter sends no request. A changed one reloads only page 0 and drops later
     * pages, and setSortBy and setSelectedTab work the same way.
     */
    fun setFilter(filter: McashAdjustmentFilter) = withState { state: State ->
        if (state.filter != filter) {
            loadSchedulers(state.copy(filter = filter))
        }
    }

    fun setSortBy(sortBy: McashSortByDto) = withState { state: State ->
        if (state.sortBy != sortBy) {
            loadSchedulers(state.copy(sortBy = sortBy))
        }
    }

    fun setSelectedTab(selectedTab: State.Tab) = withState { state: State ->
        if (state.selectedTab != selectedTab) {
            loadSchedulers(state.copy(selectedTab = selectedTab))
        }
    }

    fun loadNextPage() = withState { state: State ->
        if (state.data == null
            || state.refreshAsync is Loading
            || state.loadMoreAsync is Loading
            || state.data.endOfList
        ) return@withState

        // Pages are zero-based and match the index loadSchedulers derives. After 25 items, the
        // next request is page 3 of size 10.
        val nextPageNumber = state.data.page + 1

        val singleFetchNextPage = fetchSchedulers(
            page = nextPageNumber,
            size = PAGE_SIZE,
            sortBy = state.sortBy,
            filter = state.filter,
            tab = state.selectedTab
        )

        // The reducer appends only if data is still the object captured at the call. If a refresh
        // replaced it meanwhile, the page is discarded, though loadMoreAsync still records the
        // result.
        singleFetchNextPage.execute({ res ->
            State.Data(
                schedulers = res.adjustmentSchedulers!!,
                page = nextPageNumber,
                endOfList = !res.hasNext
            )
        }) { asyncData ->
            val data = if (asyncData is Success && this.data === state.data) {
                asyncData()
                    .let {
                        it.copy(
                            schedulers = state.data.schedulers + it.schedulers,
                            page = it.page,
                            endOfList = it.endOfList
                        )
                    }
            } else this.data

            copy(data = data, loadMoreAsync = asyncData)
        }
    }

    companion object : MvRxViewModelFactory<McashAdjustmentViewModel, State> {

        private const val PAGE_SIZE = 10

        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): McashAdjustmentViewModel {
            // The cast throws for any context that is not a FragmentViewModelContext.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<McashAdjustmentFragment>()
            return fragment.viewModelFactory.create(state)
        }
    }
}
