/*
 * Keeps an agent status state and refreshes it from the partner repository, both on a repeating
 * timer and on demand. Public calls, Otto bus events and connectivity changes become internal
 * events. These are merged with fetch results and fed one at a time, on reducerScheduler, through
 * a reducer. Each new state instance is pushed into a BehaviorSubject that states() replays on the
 * main thread. Side effects come from comparing the old and new state: the poll timer is started
 * or restarted, a one-off fetch is requested, or the timer is cancelled. The loop and bus listener
 * exist only from onExit until the next onEnter, and events dispatched outside that window are not
 * processed.
 */
package com.melvarel.agentapp.v3.common.service

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.AgentStatusInvalidatedEvent
import com.melvarel.agentapp.v3.common.model.event.DriverLicenseChangedEvent
import com.melvarel.agentapp.v3.common.model.event.LoginEvent
import com.melvarel.agentapp.v3.common.model.event.McashBalanceChangedEvent
import com.melvarel.agentapp.v3.common.model.event.PickUpDelayTimeChangedEvent
import com.melvarel.agentapp.v3.common.model.event.WillLogoutEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ApiErrorChecker
import net.fenvinex.android.network.lastmile.common.model.ApiException
import net.fenvinex.android.network.lastmile.common.model.ServerException
import java.util.concurrent.TimeUnit

/**
 * reducerScheduler defaults to the computation pool, and both fetch requests and reducer steps are
 * moved onto it.
 */
class AgentManager(
    private val accountManager: AccountManager,
    private val connService: NetworkMonitor,
    private val partnerService: AgentRepository,
    private val bus: Bus,
    private val reducerScheduler: Scheduler = Schedulers.computation()
) : AgentStatusPoller {

    /**
     * These are all the inputs the reducer handles. Fetch results arrive as SetData, SetError and
     * SetLoading, and the rest come from public calls, bus events or connectivity.
     */
    private sealed class InternalEvent {
        object Refresh : InternalEvent()
        data class Login(val user: Account) : InternalEvent()
        object Logout : InternalEvent()
        data class SetAgentStatus(val status: AgentStatusDto) : InternalEvent()
        data class SetData(val data: AgentStatusPoller.AgentData) : InternalEvent()
        data class SetError(val throwable: Throwable) : InternalEvent()
        data class SetLoading(val loading: Boolean) : InternalEvent()
        data class StartPolling(val internal: Long, val force: Boolean = false) : InternalEvent()
        object Stop : InternalEvent()
        data class ManualFetch(val force: Boolean) : InternalEvent()
        object Resumed : InternalEvent()
    }

    /**
     * Carries dispatched actions into the loop. As a PublishSubject it keeps nothing, so actions
     * sent before onExit subscribes are lost.
     */
    private val internalEvents = PublishSubject.create<InternalEvent>()

    /**
     * Each item is one fetch request, and true marks a forced request that first cancels any fetch
     * in flight.
     */
    private val fetchRequests = PublishSubject.create<Boolean>()

    /**
     * Fires for each forced request, and takeUntil on the inner fetch then ends that fetch,
     * including its closing SetLoading(false).
     */
    private val retrySubject = PublishSubject.create<Unit>()

    /**
     * Holds the latest state, created on first access from the account accountManager knows at
     * that moment.
     */
    private val _stream: BehaviorSubject<AgentStatusPoller.State> by lazy {
        BehaviorSubject.createDefault(stateFromAccount())
    }

    /**
     * defer postpones touching _stream until a subscriber arrives, and observeOn moves every
     * delivery, including the replayed current state, to the Android main thread.
     */
    private val stateStream: Lazy<Observable<AgentStatusPoller.State>> = lazy {
        Observable.defer { _stream }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun states(): Observable<AgentStatusPoller.State> = stateStream.value

    /**
     * polling loop
     */

    @Volatile
    var isRunning = false
        private set

    /**
     * Subscription of the event loop built in onExit.
     */
    private var loopDisposable: Disposable? = null
    /**
     * Subscription of the repeating fetch timer, replaced on each restart and disposed when
     * polling goes from set to null.
     */
    private var pollDisposable: Disposable? = null

    override fun stopPolling() {
        dispatch(InternalEvent.Stop)
    }

    override fun manualFetch(force: Boolean) {
        dispatch(InternalEvent.ManualFetch(force))
    }

    /**
     * Uses the five-minute default interval, and with force false the reducer ignores the call if
     * polling at that interval is already active.
     */
    override fun startPolling(force: Boolean) {
        dispatch(InternalEvent.StartPolling(DEFAULT_POLL_INTERVAL_MS, force))
    }

    /**
     * Tears down what onExit set up, guarded by isRunning so a call while not running does
     * nothing.
     */
    override fun onEnter() {
        synchronized(this) {
            if (isRunning) {
                isRunning = false

                // stop listening to user and agent status
                bus.unregister(busListener)

                // Stop is sent before the loop is disposed, and the reducer's clearing of polling
                // is the only path that cancels the poll timer.
                stopPolling()

                // stop the polling loop
                loopDisposable?.dispose()
            }
        }
    }

    /**
     * Builds and subscribes the event loop once per running period, then registers for bus events,
     * and a second call while running does nothing.
     */
    override fun onExit() {
        synchronized(this) {
            if (!isRunning) {
                isRunning = true

                // Any older loop subscription is disposed first, so only one loop consumes
                // internalEvents.
                loopDisposable?.dispose()
                // Connectivity counts become online or offline, and only a switch to online yields
                // Resumed; for example 0, 0, 2, 3, 0, 1 gives Resumed twice, at 2 and at 1.
                loopDisposable = internalEvents
                    .mergeWith(
                        connService
                            .observe()
                            .map { it > 0 }
                            .distinctUntilChanged()
                            .filter { it }
                            .map { InternalEvent.Resumed }
                    )
                    .doOnNext { ErrorReporter.debug("AgentManager", "internal event: $it") }
                    .mergeWith(
                        fetchRequests
                            .doOnNext { ErrorReporter.debug("AgentManager", "fetch event: $it") }
                            .observeOn(reducerScheduler)
                            .doOnNext {
                                // The cancel signal is sent here, before the request reaches the
                                // drop stage, so a forced request ends the running fetch.
                                if (it) {
                                    retrySubject.onNext(Unit)
                                }
                            }
                            // one fetch at a time: requests arriving meanwhile are dropped,
                            // a forced request cancels the running fetch
                            .toFlowable(BackpressureStrategy.DROP)
                            .flatMap({
                                // Maps the response into SetData, and a missing agent or
                                // pendingMoney throws inside map and becomes a failed fetch. Each
                                // fetch emits SetLoading(true), then SetData or SetError, then
                                // SetLoading(false), unless a forced request cancels it first.
                                partnerService.getUser()
                                    .map<InternalEvent> { res ->
                                        InternalEvent.SetData(
                                            AgentStatusPoller.AgentData(
                                                res.agent!!,
                                                res.agent!!.status,
                                                res.pendingMoney!!
                                            )
                                        )
                                    }
                                    .toObservable()
                                    .doOnError {
                                        // Only unexpected failures reach ErrorReporter.
                                        // USER_NOT_FOUND codes, unauthorized ApiExceptions,
                                        // AccountRequiredException, network errors and every
                                        // ServerException are left out.
                                        val errorCodeFilter = setOf(
                                            ErrorCodeDto.USER_NOT_FOUND
                                        )
                                        // For ApiException the code name is searched as plain text
                                        // inside the error body, and a null body counts as no
                                        // match.
                                        val isFilteredCode = when (it) {
                                            is ApiException -> it.errorBody
                                                ?.let { message -> errorCodeFilter.any { code -> message.contains(code.name) } }
                                                ?: false
                                            is ServerException -> errorCodeFilter.contains(it.error?.errorCode)
                                            else -> false
                                        }
                                        val isExpected = isFilteredCode
                                            || it is ApiException && it.isUnauthorized()
                                            || it is AccountRequiredException
                                        val isNetworkError = it is ApiException && it.errorType == ApiException.ErrorType.NETWORK
                                            || ApiErrorChecker.isNetworkError(it)
                                        if (!isExpected && !isNetworkError && it !is ServerException) {
                                            ErrorReporter.report(it)
                                        }
                                    }
                                    .onErrorReturn { InternalEvent.SetError(it) }
                                    .startWith(InternalEvent.SetLoading(true))
                                    .concatWith(Observable.just(InternalEvent.SetLoading(false)))
                                    .takeUntil(retrySubject)
                                    .toFlowable(BackpressureStrategy.ERROR)
                            }, 1)
                            .toObservable()
                    )
                    .observeOn(reducerScheduler)
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .concatMap { action ->
                        ErrorReporter.debug("AgentManager", "action: $action")
                        // Both oldState and the reducer input come from _stream, so a reducer
                        // branch that changes nothing returns this very instance.
                        val oldState = requireNotNull(_stream.value)
                        val newState = currentState().reduce(action)

                        // Entering polling, a new Polling object, Refresh, a non-forced
                        // ManualFetch or Resumed restarts the timer, whose first tick fetches at
                        // once. For example, while logged in, StartPolling with force true yields
                        // a new Polling and so an immediate fetch.
                        if (needsRefetch(oldState, newState, action)) {
                            val polling = requireNotNull(newState.polling)
                            startPollTimer(polling.interval)
                        } else {
                            // Reached for a forced ManualFetch, or for a ManualFetch or Refresh
                            // while polling is null. Only a ManualFetch can pass force true.
                            val shouldFetch = action is InternalEvent.ManualFetch
                            if (shouldFetch
                                || action is InternalEvent.Refresh
                                && _stream.hasValue()
                            ) {
                                emitFetch(shouldFetch && (action as InternalEvent.ManualFetch).force)
                            }
                        }

                        // Any change from set to null polling cancels the timer, whether it comes
                        // from Stop or from a Login or Logout reset that leaves polling null.
                        if (isLoggingOut(oldState, newState)) {
                            cancelPollTimer()
                        }

                        // This identity check means that no-op reducer branches emit nothing, so
                        // subscribers see no repeated state.
                        if (newState !== oldState) {
                            ErrorReporter.debug("AgentManager", "state changed: $newState")
                            _stream.onNext(newState)
                        }

                        // Emits nothing; concatMap only runs each reducer step in order.
                        Flowable.empty<Unit>()
                    }
                    .ignoreElements()
                    .subscribe({}, CrashReporter::invokeCrash)

                bus.register(busListener)
            }
        }
    }

    /**
     * auto refetch logic
     */

    private fun needsRefetch(
        state: AgentStatusPoller.State,
        newState: AgentStatusPoller.State,
        action: InternalEvent
    ) = (
        newState.hasUser && (
            !state.hasUser
                || state.polling !== newState.polling
                || action is InternalEvent.Refresh
                || action is InternalEvent.ManualFetch && !action.force
                || action is InternalEvent.Resumed
            )
        )

    /**
     * Compares only whether polling is set, as hasUser is defined below.
     */
    private fun isLoggingOut(
        state: AgentStatusPoller.State,
        newState: AgentStatusPoller.State
    ) = state.hasUser && !newState.hasUser

    /**
     * With an initial delay of 0 the first fetch happens at once and then once per interval;
     * 300000 gives fetches at 0, 5 and 10 minutes. Ticks are non-forced, so they are dropped while
     * a fetch runs.
     */
    private fun startPollTimer(interval: Long) {
        pollDisposable?.dispose()
        pollDisposable = Observable
            .interval(0L, interval, TimeUnit.MILLISECONDS)
            .subscribe({ emitFetch(false) }, ErrorReporter::nonFatal)
    }

    /**
     * Disposes the timer but keeps the reference; a later start disposes it again, which does
     * nothing.
     */
    private fun cancelPollTimer() {
        pollDisposable?.dispose()
    }

    /**
     * Goes straight to the fetch pipeline, bypassing the reducer.
     */
    private fun emitFetch(force: Boolean) {
        fetchRequests.onNext(force)
    }

    /**
     * bus handler
     */

    private val busListener = object {

        @Subscribe
        fun onAccountUpdatedEvent(event: AccountUpdatedEvent) {
            // Forwards the status given by runIfChanged, and the reducer keeps it only if loaded
            // data holds a different instance.
            event.runIfChanged(Account::agentStatus) { agentStatus ->
                dispatch(InternalEvent.SetAgentStatus(agentStatus))
            }
        }

        @Subscribe
        fun onAgentStatusInvalidatedEvent(event: AgentStatusInvalidatedEvent) {
            // Uses manualFetch's default force value.
            manualFetch()
        }

        @Subscribe
        fun onDriverLicenseChangedEvent(event: DriverLicenseChangedEvent) {
            // Refresh clears loaded data and, with polling on, restarts the timer for an immediate
            // fetch.
            refresh()
        }

        @Subscribe
        fun onLoginEvent(event: LoginEvent) {
            // Login replaces the whole state with one built from the event's account, so data,
            // errors and polling take the constructor's defaults.
            dispatch(InternalEvent.Login(event.account))
        }

        @Subscribe
        fun onLogoutEvent(event: WillLogoutEvent) {
            dispatch(InternalEvent.Logout)
        }

        @Subscribe
        fun onMcashBalanceChangedEvent(event: McashBalanceChangedEvent) {
            refresh()
        }

        @Subscribe
        fun onPickUpDelayTimeChangedEvent(event: PickUpDelayTimeChangedEvent) {
            refresh()
        }
    }

    /**
     * reducer
     */

    private fun AgentStatusPoller.State.reduce(action: InternalEvent): AgentStatusPoller.State {
        // Every branch except Login and Logout applies only while loggedIn, and otherwise the
        // state is returned unchanged.
        return when {
            loggedIn && action is InternalEvent.SetError -> copy(throwable = action.throwable)
            loggedIn && action is InternalEvent.SetData -> copy(
                data = action.data,
                throwable = null
            )
            // Refresh drops loaded data and errors, so the next fetch result rebuilds them.
            loggedIn && action is InternalEvent.Refresh -> copy(
                loading = false,
                data = null,
                throwable = null
            )
            loggedIn && action is InternalEvent.StartPolling -> {
                val polling = polling
                // With force false and the same interval this exact instance is kept, so
                // needsRefetch sees no change; a second StartPolling(300000) is a no-op, while
                // force true makes a new Polling.
                when {
                    !action.force && polling != null
                        && polling.interval == action.internal
                    -> this
                    else -> copy(
                        polling = AgentStatusPoller.Polling(
                            action.internal
                        )
                    )
                }
            }
            // Clearing polling makes hasUser false, which isLoggingOut treats like a logout, so
            // the timer is cancelled and no refetch runs.
            loggedIn && action is InternalEvent.Stop -> copy(loading = false, polling = null)
            loggedIn && action is InternalEvent.SetLoading -> copy(loading = action.loading)
            // Only a differing status instance on existing data creates a new state, and without
            // data the status is dropped.
            loggedIn && action is InternalEvent.SetAgentStatus ->
                data?.agentStatus?.takeIf { it !== action.status }?.let {
                    copy(data = data!!.copy(agentStatus = action.status))
                } ?: this
            else -> when (action) {
                is InternalEvent.Login -> stateFromAccount(account = action.user)
                InternalEvent.Logout -> stateFromAccount(account = null)
                else -> this
            }
        }
    }

    /**
     * dispatch actions
     */

    private fun dispatch(action: InternalEvent) {
        // Actions dispatched while no loop is subscribed are lost, since PublishSubject keeps
        // nothing.
        internalEvents.onNext(action)
    }

    /**
     * Also called by bus handlers for license, balance and pickup delay changes.
     */
    fun refresh() {
        dispatch(InternalEvent.Refresh)
    }

    /**
     * helper methods
     */

    fun currentState(): AgentStatusPoller.State = requireNotNull(_stream.value)

    /**
     * The default argument reads accountManager at call time, and only whether an account exists
     * is passed to State.
     */
    private fun stateFromAccount(account: Account? = accountManager.getAccount()) =
        AgentStatusPoller.State(account != null)

    /**
     * Named hasUser but true exactly when polling is set.
     */
    private val AgentStatusPoller.State.hasUser: Boolean
        get() = polling != null

    companion object {
        /**
         * Five minutes in milliseconds.
         */
        private const val DEFAULT_POLL_INTERVAL_MS = 300000L
    }
}
