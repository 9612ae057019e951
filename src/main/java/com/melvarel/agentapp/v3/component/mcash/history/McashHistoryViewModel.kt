/*
 * Drives an mcash history screen with MvRx state: the balance from the partner user call, a paged
 * list of withdraw and deposit entries, a polled mcash system level and a withdraw-permission
 * check. A successful balance load in refreshMcashStatus fires the init subscription, which
 * reloads the entries. That reload fetches every page loaded so far in one request, and
 * loadNextPage appends single pages of 50. Reload and next-page requests share one disposable, so
 * starting a reload cancels the one in flight. Polling of the system status is started, resumed
 * and stopped from outside through the partner-data methods.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import app.mvrx.base.MvRxViewModel
import app.lib.common.ui.helper.date.util.DateUtils
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AgentRepository
import com.melvarel.agentapp.v3.common.service.McashApi
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import app.exception.TransactionNotAllowedException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import net.fenvinex.android.lastmile.common.common.service.EntryPager
import net.fenvinex.android.lastmile.common.common.service.NotificationService
import net.fenvinex.android.network.lastmile.agent.model.FindMcashEntriesReq
import net.fenvinex.android.network.lastmile.agent.model.FindMcashEntriesRes
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto
import net.fenvinex.android.network.lastmile.common.model.SystemServiceTypeDto
import net.fenvinex.android.network.lastmile.common.model.SystemStatusRes
import kotlin.math.max

class McashHistoryViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val paymentService: McashApi,
    private val partnerService: AgentRepository,
    private val systemStatusProvider: NotificationService,
    private val remoteConfig: RemoteConfig
) : MvRxViewModel<State>(initialState) {

    private var disposable: Disposable? = null

    /**
     * Created lazily on the first partner-data call, so the status check is built only once the
     * screen starts polling. The Completable is handed to the pager as is, and when it runs is
     * left to EntryPager.
     */
    private val systemStatusService by lazy {
        EntryPager(remoteConfig.serverStatusInterval, buildSystemStatusCheck(), 2)
    }

    /**
     * first throws NoSuchElementException when no MCASH status is present; inside map that becomes
     * an Rx error and ends in the doOnError branch below.
     */
    private object SystemLevelMapper : Function<SystemStatusRes, McashSystemLevelStatusDto> {
        override fun apply(response: SystemStatusRes): McashSystemLevelStatusDto {
            return response.systemStatuses.first { it.serviceType == SystemServiceTypeDto.MCASH }.level
        }
    }

    init {
        // The trailing lambda is the success callback, so each successful balance load reloads the
        // current entries.
        asyncSubscribe(State::mcashAsync) {
            reloadCurrentEntries()
        }
    }

    /**
     * The level is stored twice: mcashStatus keeps the last good value through later failures,
     * while mcashStatusAsync tracks the request. ignoreElement leaves the pager only completion or
     * error.
     */
    private fun buildSystemStatusCheck(): Completable {
        return systemStatusProvider.getSystemStatus()
            .map(SystemLevelMapper)
            .doOnSubscribe {
                setState {
                    copy(
                        mcashStatusAsync = Loading()
                    )
                }
            }
            .doOnSuccess { setState { copy(mcashStatus = it, mcashStatusAsync = Success(it)) } }
            .doOnError { setState { copy(mcashStatusAsync = Fail(it)) } }
            .ignoreElement()
    }

    /**
     * Only page, limit, sort and the filter's period, statuses and main categories vary. The entry
     * types are always withdraw and deposit, the main categories are always the defaults, and the
     * period is widened to whole days.
     */
    private fun fetchMcashEntries(page: Int, limit: Int, option: ListOption): Single<FindMcashEntriesRes> {
        val mainCategories = McashHistoryFilter.DEFAULT_MAIN_CATEGORIES
        val startDate = DateUtils.startOfDay(option.filter.period.startDate)
        val endDate = DateUtils.endOfDay(option.filter.period.endDate)
        val types = setOf(McashEntryTypeDto.WITHDRAW, McashEntryTypeDto.DEPOSIT)
        val statuses = option.filter.entryStatuses
        val bankCodes = option.filter.entryMainCategories
        return paymentService.findMcashEntries(
            FindMcashEntriesReq(
                mainCategories,
                startDate,
                endDate,
                option.sortBy,
                page,
                limit,
                types,
                statuses,
                bankCodes
            )
        )
    }

    /**
     * Skipped while the balance loads, because that load's success reloads the entries anyway. The
     * data argument is shown during loading: the old list for a plain reload, or null to clear it
     * after a filter or sort change.
     */
    private fun reloadEntries(data: EntryData?, page: Int, option: ListOption) = withState { state ->
        if (state.mcashAsync is Loading) return@withState
        // Drops a pending response so it cannot overwrite the state of this newer request.
        disposable?.dispose()

        // Reload every page loaded so far, 50 entries per page
        val requestCount = (page + 1) * 50
        // The page count is rebuilt from the size of the result. 150 entries give 149/50 = 2, 120
        // give 2, and an empty list gives max(-1, 0)/50 = 0. A shorter result therefore lowers the
        // page that loadNextPage continues from.
        disposable = fetchMcashEntries(0, requestCount, option)
            .doOnSubscribe {
                setState {
                    copy(option = option, entryData = data, entryAsync = Loading())
                }
            }
            .subscribeBy(onError = {
                setState {
                    copy(entryAsync = Fail(it))
                }
            }, onSuccess = {
                setState {
                    copy(
                        entryData = EntryData(
                            entries = it.entries!!,
                            page = max(it.entries!!.size - 1, 0) / 50,
                            last = !it.hasNext
                        ),
                        entryAsync = Success(it)
                    )
                }
            })
    }

    fun loadNextPage() = withState { state ->
        val entryData = state.entryData
        if (state.entryAsync is Loading) return@withState
        if (entryData == null) return@withState
        if (entryData.last) return@withState

        // requireNotNull throws if no entry request was ever started, and check throws unless the
        // previous one reports disposed.
        val currentDisposable = requireNotNull(disposable)
        // The previous request must have finished before the next page is requested
        check(currentDisposable.isDisposed)
        // Example: after a reload of 150 entries, page is 2, so this asks for page 3 with limit
        // 50, appends the result and stores page 3.
        val nextPage = entryData.page + 1

        disposable = fetchMcashEntries(nextPage, 50, state.option)
            .execute { async ->
                val updated = if (async is Success) {
                    val response = async()
                    copy(
                        entryData = EntryData(
                            entries = entryData.entries + response.entries!!,
                            page = nextPage,
                            last = !response.hasNext
                        )
                    )
                } else {
                    // On Loading or Fail the existing entries stay; only entryAsync changes.
                    this
                }
                updated.copy(entryAsync = async)
            }
    }

    fun refreshTransactionNavigation() = withState { state ->
        if (state.mcashTransactionNavigationAsync is Loading) return@withState
        // NOT_ALLOW becomes a Fail with TransactionNotAllowedException. Any other status succeeds
        // and carries the current mcashStatus from state, which is null until a system status has
        // arrived.
        partnerService.getMcashWithdrawAllowStatus().execute { async ->
            copy(
                mcashTransactionNavigationAsync = when (async) {
                    is Loading -> Loading()
                    is Uninitialized -> Uninitialized
                    is Success -> if (async().status == McashWithdrawAllowStatusDto.NOT_ALLOW) {
                        Fail(TransactionNotAllowedException())
                    } else {
                        Success(mcashStatus)
                    }
                    is Fail -> Fail(async.error)
                }
            )
        }
    }

    fun refreshMcashStatus() = withState { state ->
        if (state.mcashAsync is Loading) return@withState

        // Cancels any entry request and resets entryAsync, because a balance success will start a
        // fresh reload.
        disposable?.dispose()
        setState { copy(entryAsync = Uninitialized) }
        partnerService.getUser().execute { async ->
            val updated = if (async is Success) {
                val response = async()
                // The agent's mcash amount and the pending money feed McashData; a failed call
                // keeps the previous balance data.
                copy(
                    mcashData = McashData(
                        response.agent!!.mcashAmount.amount,
                        response.pendingMoney!!.amount
                    )
                )
            } else {
                this
            }
            updated.copy(mcashAsync = async)
        }
    }

    /**
     * Keeps the loaded depth: page 2 reloads 150 entries, and no data means page 0, which is 50
     * entries.
     */
    fun reloadCurrentEntries() = withState { state ->
        reloadEntries(state.entryData, state.entryData?.page ?: 0, state.option)
    }

    fun loadPartnerData(mcashBalance: Long) {
        // The balance value goes to the pager's setTimestamp before start; refreshPartnerData does
        // the same but calls resume.
        systemStatusService.setTimestamp(mcashBalance)
        systemStatusService.start()
    }

    fun refreshPartnerData(mcashBalance: Long) {
        systemStatusService.setTimestamp(mcashBalance)
        systemStatusService.resume()
    }

    /**
     * Stops the pager, which also creates it if no partner-data call has run yet.
     */
    fun clearPartnerData() {
        systemStatusService.stop()
    }

    //region User Action
    fun setFilter(filter: McashHistoryFilter) = withState { state ->
        if (state.option.filter == filter) return@withState
        // An unchanged filter does nothing. A new one restarts at page 0 with the list cleared.
        reloadEntries(null, 0, state.option.copy(filter = filter))
    }

    /**
     * Same as setFilter: an equal sort order is ignored, and any change reloads from page 0 with
     * empty data.
     */
    fun setSortBy(sortBy: McashSortByDto) = withState { state ->
        if (state.option.sortBy == sortBy) return@withState
        reloadEntries(null, 0, state.option.copy(sortBy = sortBy))
    }

    companion object : MvRxViewModelFactory<McashHistoryViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): McashHistoryViewModel {
            // Assumes a fragment context hosted by McashHistoryFragment, which receives the injected
            // factory. Any other context throws ClassCastException.
            return (viewModelContext as FragmentViewModelContext).fragment<McashHistoryFragment>()
                .viewModelFactory.create(state)
        }
    }

    /**
     * The state comes at creation time and the services come from injection; the companion create
     * reaches this factory through the hosting fragment.
     */
    @AssistedFactory
    interface Factory {
        fun create(state: State): McashHistoryViewModel
    }
}
