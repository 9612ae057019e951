/*
 * MvRx view model for a notice detail screen, built through an assisted-inject factory taken from
 * the hosting NoticeDetailFragment. On creation it fetches the announcement if the state holds
 * none. It also watches the notice and calls the mark-read endpoint whenever the notice is
 * non-null and unread. Both requests write their results back through reducer objects that store
 * the returned announcement and the Async status, and a successful mark-read result is posted on
 * the event bus.
 */
package com.melvarel.agentapp.v3.component.notice.detail

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.event.NoticeMarkedAsReadEvent
import com.melvarel.agentapp.v3.common.service.AgentRepository
import com.squareup.otto.Bus
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementReq
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementRes
import net.fenvinex.android.network.lastmile.agent.model.MarkAnnouncementReadReq
import net.fenvinex.android.network.lastmile.agent.model.MarkAnnouncementReadRes

class NoticeDetailViewModel @AssistedInject constructor(
  @Assisted initialState: State,
  private val partnerService: AgentRepository,
  private val bus: Bus
) : MvRxViewModel<State>(initialState) {

  @AssistedFactory
  interface ViewModelFactory {
    fun create(state: State): NoticeDetailViewModel
  }

  companion object : MvRxViewModelFactory<NoticeDetailViewModel, State> {
    @JvmStatic
    override fun create(viewModelContext: ViewModelContext, state: State): NoticeDetailViewModel {
      // The cast to FragmentViewModelContext means creation works only when the view model is
      // requested from a NoticeDetailFragment.
      return (viewModelContext as FragmentViewModelContext).fragment<com.melvarel.agentapp.v3.component.notice.detail.NoticeDetailFragment>().viewModelFactory.create(state)
    }
  }

  init {
    fetchNoticeIfMissing()
    selectSubscribe(State::notice) {
      if (it != null && !it.read) {
        markNoticeAsRead()
      }
    }
    // Runs on Success of the mark-read request and posts the returned announcement; a null
    // announcement there throws.
    asyncSubscribe(State::markAsReadAsync) { res ->
      bus.post(NoticeMarkedAsReadEvent(res.announcement!!))
    }
  }

  private fun markNoticeAsRead() = withState { state ->
    if (state.notice != null && !state.notice.read) {
      partnerService.markAnnouncementRead(MarkAnnouncementReadReq(state.noticeId)).execute(MarkReadReducer)
    }
  }

  fun fetchNoticeIfMissing() = withState { state ->
    val notice = state.notice
    // Skips the request while a fetch is Loading, so repeated calls don't start parallel requests.
    if (notice == null && state.refreshAsync !is Loading) {
      partnerService.findAnnouncement(FindAnnouncementReq(state.noticeId)).execute(FetchReducer)
    }
  }

  private object FetchReducer : Function2<State, Async<FindAnnouncementRes>,
      State> {
    override fun invoke(state: State, async: Async<FindAnnouncementRes>): State {
      // Only Success copies the announcement into notice; Loading and Fail keep the old notice but
      // still record the Async in refreshAsync.
      val newState = when (async) {
        is Success -> state.copy(notice = async().announcement)
        else -> state
      }
      return newState.copy(refreshAsync = async)
    }
  }

  private object MarkReadReducer : Function2<State, Async<MarkAnnouncementReadRes>,
      State> {
    override fun invoke(state: State, async: Async<MarkAnnouncementReadRes>): State {
      // Success replaces notice with the returned announcement, which fires the notice
      // subscription again; it requests again only if that announcement is still unread.
      val newState = when (async) {
        is Success -> state.copy(notice = async().announcement)
        else -> state
      }
      return newState.copy(markAsReadAsync = async)
    }
  }
}
