/*
 * Drives the paged announcement list. refresh fetches page 0 and replaces the data, loadNextPage
 * appends the next page, and markAsRead swaps one item in place. Each request goes to
 * AgentRepository.findAnnouncements with 50 per page, and its Async result runs through a reducer
 * that rewrites State and drops partner-only announcements. refreshAsync and loadMoreAsync decide
 * which calls may start, and refresh disposes the last load-more subscription before resetting.
 */
package com.melvarel.agentapp.v3.component.notice.list

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AgentRepository
import io.reactivex.disposables.Disposable
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementsReq
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementsRes
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

class NoticeListViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val partnerService: AgentRepository
) : MvRxViewModel<State>(initialState) {
    /**
     * Only load-more subscriptions are stored here, so refresh can dispose a page fetch still in
     * flight.
     */
    private var disposable: Disposable? = null

    /**
     * The first page is requested as soon as the view model is created.
     */
    init {
        refresh()
    }

    fun loadNextPage() {
        withState { state ->
            if (state.refreshAsync is Loading || state.loadMoreAsync is Loading || state.data == null || state.data.endOfList) {
                // This returns early while either request is loading, before the first page has
                // arrived, or once the server reports no further pages.
                return@withState
            } else {
                // Example: after page 0 and one load-more, data.page is 1, so page 2 is requested.
                val nextPage = state.data.page + 1
                // The reducer receives this snapshot of Data and appends the new page to its
                // items.
                disposable = partnerService.findAnnouncements(
                    FindAnnouncementsReq(
                        nextPage,
                        50
                    )
                ).execute(
                    LoadMoreReducer(data = state.data, page = nextPage)
                )
            }
        }
    }

    /**
     * Replaces the list item whose id matches with the given object. Nothing is sent to the server
     * here.
     */
    fun markAsRead(announcement: AnnouncementDto) {
        setState(MarkReadReducer(announcement = announcement))
    }

    fun refresh() {
        withState { state ->
            if (state.refreshAsync is Loading) {
                // A second refresh is ignored while one is loading. A running load-more does not
                // block it.
                return@withState
            } else {
                disposable?.dispose()
                // This clears loadMoreAsync so a disposed request's Loading value cannot keep
                // loadNextPage blocked. Data stays shown until the new first page arrives.
                setState(ResetStateReducer)
                // Page 0 with 50 per page. RefreshReducer replaces data entirely on success.
                partnerService.findAnnouncements(FindAnnouncementsReq(0, 50)).execute(RefreshReducer)
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(initialState: State): NoticeListViewModel
    }

    companion object : MvRxViewModelFactory<NoticeListViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): NoticeListViewModel {
            // This needs a fragment-scoped context. The host NoticeListFragment's assisted factory
            // builds the view model with the given state.
            return (viewModelContext as FragmentViewModelContext).fragment<NoticeListFragment>().viewModelFactory.create(state)
        }
    }

    /**
     * On Success, appends the fetched page to the captured Data. Loading or failure leaves data
     * untouched and only updates loadMoreAsync.
     */
    private class LoadMoreReducer(private val data: Data, private val page: Int)
        : (State, Async<FindAnnouncementsRes>) -> State {
        override fun invoke(state: State, async: Async<FindAnnouncementsRes>): State {
            var newState = state

            if (async is Success) {
                newState = newState.copy(
                    data = Data(
                        items = data.items + async().announcements.filter { it.partnersOnly.not() },
                        page = page,
                        endOfList = async().hasNext.not()
                    )
                )
            }

            return newState.copy(loadMoreAsync = async)
        }
    }

    /**
     * Only the load-more status is reset. Data and refreshAsync are left for RefreshReducer.
     */
    private object ResetStateReducer : (State) -> State {
        override fun invoke(state: State): State {
            return state.copy(loadMoreAsync = Uninitialized)
        }
    }

    /**
     * If data is still null it stays null. If no item has a matching id, the list is unchanged.
     */
    private class MarkReadReducer(private val announcement: AnnouncementDto) : (State) -> State {
        override fun invoke(state: State): State {
            return state.copy(
                data = state.data?.run {
                    copy(
                        items = items.map { item ->
                            if (item.id == announcement.id) {
                                announcement
                            } else {
                                item
                            }
                        }
                    )
                }
            )
        }
    }

    /**
     * Every emission sets refreshAsync, so Loading blocks both loadNextPage and further refresh
     * calls until a final result arrives. Success resets page to 0.
     */
    private object RefreshReducer : (State, Async<FindAnnouncementsRes>) -> State {
        override fun invoke(state: State, async: Async<FindAnnouncementsRes>): State {
            var newState = state

            if (async is Success) {
                newState = newState.copy(
                    data = Data(
                        items = async().announcements.filter { it.partnersOnly.not() },
                        page = 0,
                        endOfList = async().hasNext.not()
                    )
                )
            }

            return newState.copy(refreshAsync = async)
        }
    }
}
