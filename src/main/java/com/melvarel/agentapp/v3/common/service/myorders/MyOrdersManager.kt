/*
 * Keeps the signed-in agent's order list in an MvRx state store, refreshes it by polling the order
 * API and patches it from Otto bus events between polls. Polling runs only while both start() has
 * been called and the shared stream has at least one subscriber. Event handlers read the current
 * state through applyStateUpdate and write through setState, and they drop any update older than
 * the last poll's requestedAt. bindToLifecycle ties a subscriber to a LifecycleOwner, so that
 * going to the background drops the subscription and stops polling.
 */
package com.melvarel.agentapp.v3.common.service.myorders

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.RealMvRxStateStore
import com.airbnb.mvrx.Success
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.melvarel.agentapp.v3.common.model.event.CashPaymentCanceledEvent
import com.melvarel.agentapp.v3.common.model.event.EnforcedAssignConfirmedByWorkerEvent
import com.melvarel.agentapp.v3.common.model.event.EnforcedAssignConfirmedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderReturnRequestedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderStatusChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderUpdatesConfirmedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.OrderApi
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.squareup.otto.Subscribe
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import java.util.Date
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.EntryPager
import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor
import net.fenvinex.android.network.lastmile.common.model.ApiErrorChecker
import net.fenvinex.android.network.lastmile.common.model.ApiException
import com.melvarel.agentapp.v3.common.model.event.RemoteConfigFetchedEvent

class MyOrdersManager(
    private val accountManager: AccountManager,
    private val orderService: OrderApi,
    private val localConfig: AppPreferences,
    private val remoteConfig: RemoteConfig,
    private val bus: com.squareup.otto.Bus,
    private val connectivityService: NetworkMonitor
) : NetworkMonitor.Listener {

    /**
     * Single source of truth for orders and the last fetch result; stop() and
     * clearOrdersAndStopPolling reset it to an empty State().
     */
    private val stateStore = RealMvRxStateStore(State())

    // This holds when stream.subscribe
    private var streamSubscribed = false

    /**
     * True between start() and stop(); it guards start/stop so repeated calls do nothing, and
     * refreshPolling checks it.
     */
    private var started = false

    /**
     * Created lazily on the first startPolling and reused afterwards; while it is null,
     * restartPolling, setPollingEnabled and stopPolling do nothing.
     */
    private var pollingManager: EntryPager? = null

    val state: State get() = stateStore.state

    /**
     * skip(1) drops the value the store observable emits on subscribe, and startWith replaces it
     * with the state read at subscription time. Because share() sits before startWith,
     * doOnSubscribe runs only for the first subscriber and doFinally only when the last one
     * leaves.
     */
    val stream: Observable<State> = stateStore.observable
        .skip(1)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSubscribe { handleStreamSubscribed() }
        .doFinally { handleStreamUnsubscribed() }
        .share()
        // If state changes between fetching my orders and performing other API, this always gets
        // the current state instead of initial state.
        .startWith(Observable.defer { Observable.just(requireNotNull(stateStore.state)) })

    /**
     * Inserts or replaces an order assigned to this agent. For example, with requestedAt 10:00 an
     * order stamped 09:59 is ignored, and a stored copy stamped 10:05 beats an incoming 10:03.
     */
    private fun applyAssignedOrderUpdate(order: OrderDto) {
        applyStateUpdate { s ->
            if (s.data != null) {
                // Ignore if requested before previous poll
                if (order.updatedAt.before(s.data.requestedAt)) return@applyStateUpdate
                val orderIndex = s.data.list.indexOfFirst { it.order.id == order.id }
                val existingOrder = s.data.list.getOrNull(orderIndex)
                if (existingOrder != null && existingOrder.order.updatedAt.after(order.updatedAt)) return@applyStateUpdate
                val newOrder = MyOrder(order)
                val newOrders = if (orderIndex > -1) {
                    s.data.list.toMutableList().apply { this[orderIndex] = newOrder }
                } else {
                    // An order not already in the list is appended at the end.
                    s.data.list.toMutableList().plus(newOrder)
                }
                setState {
                    copy(data = s.data.copy(list = newOrders))
                }
            }
        }
    }

    /**
     * Used as the pager's fetch task, so each poll moves async through Loading to Success or Fail.
     * A null orders or requestedAt makes the map throw, and that lands in Fail.
     */
    private fun fetchMyOrders(): io.reactivex.Completable {
        return orderService.listMyOrders()
            .map {
                val orders = it.orders!!.map(::MyOrder)
                val requestedAt = it.requestedAt!!
                // requestedAt from the response becomes the cutoff that later bus events are
                // compared against.
                ListData(orders, requestedAt, localConfig.pendingOrderSortType)
            }
            .doOnSubscribe { setState { copy(async = Loading()) } }
            .doOnSuccess { orders -> setState { copy(async = Success(Unit), data = orders) } }
            .doOnError { throwable -> setState { copy(async = Fail(throwable)) } }
            .ignoreElement()
    }

    /**
     * With data reset to null, every handler below ignores events until the next successful fetch
     * fills the list again.
     */
    private fun clearOrdersAndStopPolling() {
        setState { State() }
        setPollingEnabled(false)
    }

    /**
     * Polling starts here only if start() already ran; otherwise start() begins it when it runs.
     */
    private fun handleStreamSubscribed() {
        ErrorReporter.log("MyOM", "Stream subscribed.")
        streamSubscribed = true
        if (started) {
            startPolling(remoteConfig.newOrdersInterval)
        }
    }

    private fun handleStreamUnsubscribed() {
        ErrorReporter.log("MyOM", "Stream unsubscribed.")
        streamSubscribed = false
        // Always stop polling when stream unsubscribed.
        stopPolling()
    }

    /**
     * Removes an order, for example one reassigned to another agent; a null updatedAt skips the
     * staleness check.
     */
    private fun removeOrder(orderId: Long, updatedAt: Date?) {
        applyStateUpdate { s ->
            if (s.data != null) {
                // Ignore if requested before previous poll
                if (updatedAt != null && updatedAt.before(s.data.requestedAt)) return@applyStateUpdate
                val orderIndex = s.data.list.indexOfFirst { it.order.id == orderId }
                // Unknown ids are ignored, so a duplicate removal event does nothing.
                if (orderIndex < 0) return@applyStateUpdate
                val newOrders = s.data.list.toMutableList()
                newOrders.removeAt(orderIndex)
                setState { copy(data = s.data.copy(list = newOrders)) }
            }
        }
    }

    /**
     * Reads the state through the store's queue, so the block sees a settled state rather than a
     * value that a pending set is about to replace.
     */
    private fun applyStateUpdate(block: (State) -> Unit) {
        stateStore.get(block)
    }

    private fun restartPolling(interval: Long, pollImmediately: Boolean = false) {
        pollingManager?.apply {
            setIntervalMs(interval)
            sync(pollImmediately)
        }
    }

    private fun setPollingEnabled(enabled: Boolean) {
        pollingManager?.sync(enabled)
    }

    private fun setState(block: State.() -> State) {
        stateStore.set(block)
    }

    private fun startPolling(interval: Long) {
        // The elvis operator creates a pager only when none exists; an existing pager just gets
        // the new interval.
        pollingManager?.setIntervalMs(interval) ?: run {
            pollingManager = EntryPager(interval, fetchMyOrders(), 2)
        }
        pollingManager?.start()
    }

    private fun stopPolling() {
        pollingManager?.stop()
    }

    /**
     * Unlike applyAssignedOrderUpdate, this only touches orders already in the list; unknown ids
     * are ignored.
     */
    private fun updateOrder(order: OrderDto, sentAt: Date?) {
        applyStateUpdate { s ->
            if (s.data != null) {
                // Ignore if requested before previous poll
                if (sentAt != null && sentAt.before(s.data.requestedAt)) return@applyStateUpdate
                val orderIndex = s.data.list.indexOfFirst { it.order.id == order.id }
                if (orderIndex < 0) return@applyStateUpdate
                val existingOrder = s.data.list[orderIndex]
                if (existingOrder.order.updatedAt.after(order.updatedAt)) return@applyStateUpdate
                // If order status changes, it should fetch all orders including move from PENDING to ACTIVE.
                if (existingOrder.order.status != order.status) {
                    clearOrdersAndStopPolling()
                    return@applyStateUpdate
                }
                val newOrders = s.data.list.toMutableList()
                newOrders[orderIndex] = MyOrder(order)
                setState {
                    copy(data = s.data.copy(list = newOrders))
                }
            }
        }
    }

    /**
     * Only records the confirmation time on the order; there is no staleness check, and unknown
     * ids are ignored.
     */
    private fun confirmOrderUpdates(orderId: Long, lastConfirmedUpdateTime: Date) {
        applyStateUpdate { s ->
            if (s.data != null) {
                val orderIndex = s.data.list.indexOfFirst { it.order.id == orderId }
                if (orderIndex < 0) return@applyStateUpdate
                val existingOrder = s.data.list[orderIndex]
                val newOrders = s.data.list.toMutableList()
                newOrders[orderIndex] = existingOrder.copy(
                    lastConfirmedUpdateTime = lastConfirmedUpdateTime
                )
                setState {
                    copy(data = s.data.copy(list = newOrders))
                }
            }
        }
    }

    /**
     * Refresh polling.
     * @param immediately If true, it polls my orders immediately.
     */
    fun refreshPolling(immediately: Boolean = false) {
        // Before start() or after stop() this does nothing, even though a pager may still exist.
        if (!started) return
        setPollingEnabled(immediately)
    }

    /**
     * Polls my orders immediately.
     */
    fun refresh() = refreshPolling(immediately = true)

    /**
     * A state of 0 is ignored. Otherwise polling is nudged, but only when the last fetch failed
     * with a network-type error, so a successful or loading state is left alone.
     */
    override fun onChanged(state: Int) {
        if (state == 0) return
        val async = this.state.async
        if (async is Fail) {
            val error = async.error
            when {
                (error is ApiException && error.errorType == ApiException.ErrorType.NETWORK)
                    || ApiErrorChecker.isNetworkError(error) -> {
                    refreshPolling()
                }
            }
        }
    }

    /**
     * Registering on the bus and the network monitor after starting means events arriving from
     * then on can patch the state.
     */
    fun start() {
        if (started) return
        started = true
        if (streamSubscribed) {
            startPolling(remoteConfig.newOrdersInterval)
        }
        bus.register(this)
        connectivityService.addListener(this)
    }

    /**
     * Clears the stored orders so the next start() does not show another session's list.
     */
    fun stop() {
        if (!started) return
        started = false
        stopPolling()
        setState { State() }
        connectivityService.removeListener(this)
        bus.unregister(this)
    }

    /**
     * Permanent; call only when this manager will no longer be used, because the store cannot be
     * reused afterwards.
     */
    fun dispose() {
        stateStore.dispose()
    }

    /**
     * Each ON_STOP completes the inner stream, which unsubscribes and stops polling if it was the
     * last subscriber. repeatWhen waits for the next ON_START to subscribe again, and
     * delaySubscription holds the first subscription until ON_START.
     */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner): Observable<State> {
        val lifecycle = AndroidLifecycle.createLifecycleProvider(lifecycleOwner).lifecycle()
        val lifecycleStart = lifecycle
            .filter { it == Lifecycle.Event.ON_START }
        val lifecycleStop = lifecycle.filter { it == Lifecycle.Event.ON_STOP }
        return stream.takeUntil(lifecycleStop)
            // Resubscribe on the next ON_START until the owner is destroyed.
            .repeatWhen { completeStream ->
                completeStream.flatMap { lifecycleStart }.bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            }
            .delaySubscription(lifecycleStart)
            .doOnSubscribe {
                ErrorReporter.log("MyOM", "Definite stream for $lifecycleOwner subscribed")
            }
            .doOnTerminate {
                ErrorReporter.log("MyOM", "Definite stream for $lifecycleOwner terminated")
            }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event handlers
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe
    fun onCashPaymentCanceledEvent(event: CashPaymentCanceledEvent) {
        // Each of these handlers only asks the pager to sync with true, so the list is refreshed
        // by the next fetch rather than patched from the event.
        setPollingEnabled(true)
    }

    @Subscribe
    fun onEnforcedAssignConfirmed(event: EnforcedAssignConfirmedEvent) {
        setPollingEnabled(true)
    }

    @Subscribe
    fun onEnforcedAssignConfirmedByWorker(event: EnforcedAssignConfirmedByWorkerEvent) {
        setPollingEnabled(true)
    }

    @Subscribe
    fun onOrderReturnRequestedEvent(event: OrderReturnRequestedEvent) {
        setPollingEnabled(true)
    }

    @Subscribe
    fun onOrderStatusChanged(event: OrderStatusChangedEvent) {
        // An order assigned to the current agent is upserted; one with no assignee, another agent,
        // or no signed-in account is removed from the list.
        val assignedAgent = event.order.assignedAgent
        if (assignedAgent != null) {
            val assignedAgentId = assignedAgent.id
            val account = accountManager.getAccount()
            if (account != null && assignedAgentId == account.agentId) {
                applyAssignedOrderUpdate(event.order)
                return
            }
        }
        removeOrder(event.order.id, event.order.updatedAt)
    }

    @Subscribe
    fun onOrderUpdated(event: OrderUpdatedEvent) {
        val order = event.order
        // sentTime is turned into a Date so updateOrder can compare it with the last poll's
        // requestedAt.
        val sentAt = Date(event.sentTime)
        updateOrder(order, sentAt)
    }

    @Subscribe
    fun onOrderUpdatesConfirmed(event: OrderUpdatesConfirmedEvent) {
        confirmOrderUpdates(event.orderId, event.lastConfirmRequiredUpdateTime)
    }

    @Subscribe
    fun onRemoteConfigFetched(event: RemoteConfigFetchedEvent) {
        // Applies a possibly changed interval to an existing pager.
        restartPolling(remoteConfig.myOrdersInterval)
    }

    companion object
}
