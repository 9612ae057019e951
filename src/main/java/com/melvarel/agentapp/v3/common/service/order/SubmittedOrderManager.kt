/*
 * Keeps a polled, sorted and range-filtered list of submitted orders in the store state, and
 * patches that list between polls from bus events, location updates and network recovery. Each
 * poll reads the current client location from state, calls listSubmittedOrders with it as a
 * fallback location, and turns the response into ListData. ListData holds four views:
 * originalOrders (every order, sorted), totalOrders (the visible subset), and managedOrders and
 * sharedOrders (totalOrders split by the managed flag). Every later change rebuilds the views from
 * originalOrders, so the four stay consistent. onStart must run before the bus, location and
 * connectivity callbacks are attached, and onStop detaches them again and clears the list.
 */
package com.melvarel.agentapp.v3.common.service.order

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.model.OrderSortType
import com.melvarel.agentapp.v3.common.model.SharedOrderFilterRange
import com.melvarel.agentapp.v3.common.model.event.FilterUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderSortTypeChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderStatusChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.RemoteAgentLocationCreatedEvent
import com.melvarel.agentapp.v3.common.model.event.RemoteAgentLocationExpiredEvent
import com.melvarel.agentapp.v3.common.model.event.UserOrderActionEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.UserInfo

import com.squareup.otto.Subscribe

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

import net.fenvinex.android.network.lastmile.common.model.ApiErrorChecker
import net.fenvinex.android.network.lastmile.common.model.ApiException

import com.melvarel.agentapp.v3.common.model.event.RemoteConfigFetchedEvent
import app.ui.common.GeoUtil

import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor
import net.fenvinex.android.network.lastmile.agent.model.ListSubmittedOrdersReq
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * The initial state takes its sort type and shared filter range from preferences and its client
 * location from the last known location progress; onStart rebuilds the same values.
 */
class SubmittedOrderManager(
    private val accountManager: AccountManager,
    private val orderService: OrderApi,
    private val localConfig: AppPreferences,
    private val userInfo: UserInfo,
    private val remoteConfig: RemoteConfig,
    private val bus: com.squareup.otto.Bus,
    private val connectivityService: NetworkMonitor
) : NetworkMonitor.Listener, PollingStore<OrderListState>(
    "SubmittedOrderManager",
    remoteConfig,
    OrderListState(
        sortType = localConfig.pendingOrderSortType,
        sharedOrderFilterRange = localConfig.sharedFilterRange,
        clientLocationProgress = userInfo.lastLocationProgress()
    )
) {
    companion object {
        /**
         * An account is eligible only when the submitted-order feature is granted and its agent
         * status is ON_DUTY; either condition alone gives false.
         */
        fun isEligible(account: Account): Boolean {
            return account.submittedOrderFeatureGranted &&
                account.agentStatus == AgentStatusDto.ON_DUTY
        }
    }

    /**
     * Declared before the init block because property initializers and init blocks run in textual
     * order, and the init block reads listRelay.
     */
    private val listRelay = OrderListTracker(::onOrderAdded)
    /**
     * Bound to the main looper so that work posted from onOrderStatusChanged runs on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // On each state change, feeds the unfiltered originalOrders (null while no list is loaded)
        // to the tracker. Location-based querying counts only when the server reported a
        // non-expired agent location and the state holds client location progress.
        internalStateSubscribe {
            listRelay.submitOrders(
                submittedOrders = it.data?.originalOrders,
                hasQueryLocation = it.data?.hasAgentLocation == true &&
                    it.hasClientLocationProgress
            )
        }
    }

    override fun createPollingCompletable(): Completable {
        // Reads the client location from state once; the emitter check keeps a disposed
        // subscription from receiving a value.
        return Single.create<LocationProgressOrNull> { emtr ->
            observeState {
                if (!emtr.isDisposed) {
                    // The nullable progress is wrapped because an RxJava 2 Single cannot emit
                    // null.
                    emtr.onSuccess(LocationProgressOrNull(it.clientLocationProgress))
                }
            }
        }.flatMap {
            // A missing location becomes a null fallbackLocation through toLatLngDto.
            orderService.listSubmittedOrders(
                ListSubmittedOrdersReq(
                    fallbackLocation = toLatLngDto(it)
                )
            )
        }.doOnSubscribe {
            // Marks the state as loading when the request is subscribed, before any response
            // arrives.
            reduceState { copy(async = Loading()) }
        }.doOnSuccess { res ->
            observeState {
                // When the response is out of the partner range, sortList ignores the chosen sort
                // type and orders only by the managed flag.
                val outOfPartnerRange = res.isOutOfPartnerRange
                // Distances are measured from the client location held in state at response time,
                // not the one sent with the request.
                val originalOrders = res.orders.map { order -> buildOrderItem(order, it.clientLocationProgress) }.let { list ->
                    sortList(
                        list = list,
                        type = it.sortType,
                        outOfPartnerRange = outOfPartnerRange
                    )
                }
                // Filtering runs on the already sorted list, so totalOrders and both partitions
                // keep the sort order.
                val totalOrders = filterByRange(originalOrders, it.sharedOrderFilterRange)
                val (managedOrders, sharedOrders) = partitionByShared(totalOrders)
                // hasAgentLocation is true only when agentLocation exists and its expired flag is
                // false; a missing agentLocation gives false.
                val orders = ListData(
                    originalOrders = originalOrders,
                    totalOrders = totalOrders,
                    managedOrders = managedOrders,
                    sharedOrders = sharedOrders,
                    hasAgentLocation = res.agentLocation?.expired == false,
                    requestedAt = res.requestedAt
                )
                reduceState {
                    copy(
                        async = Success(Unit),
                        data = orders,
                        outOfPartnerRanged = outOfPartnerRange
                    )
                }
            }
        }.doOnError { err ->
            reduceState {
                // The error is stored so that onChanged can later tell whether it was a network
                // failure worth retrying.
                copy(async = Fail(err))
            }
        }.ignoreElement()
    }

    override fun onStart() {
        super.onStart()
        with(localConfig) {
            // Replaces the whole state, dropping any old data and async status, so a restart
            // begins from the current preferences and location.
            reduceState {
                OrderListState(
                    sortType = pendingOrderSortType,
                    sharedOrderFilterRange = sharedFilterRange,
                    clientLocationProgress = userInfo.lastLocationProgress()
                )
            }
        }

        bus.register(this)
        // onStop removes the same function reference, so the pair stays matched.
        userInfo.addLocationListener(10000L, ::onLocationChanged)

        connectivityService.addListener(this)
    }

    override fun onStop() {
        // Detaches in reverse order of onStart, then clears the list before the superclass stops.
        connectivityService.removeListener(this)

        userInfo.removeLocationListener(::onLocationChanged)

        bus.unregister(this)

        reduceState {
            // Uninitialized and null data mean a later onStart and poll rebuild everything from
            // scratch.
            copy(
                async = Uninitialized,
                data = null
            )
        }

        super.onStop()
    }

    override fun onChanged(status: Int) {
        // A status of 0 returns at once; any other status may trigger a retry.
        if (status == 0) {
            return
        }

        // Only a last result of Fail caused by a network error triggers a sync. The error counts
        // as a network error when it is an ApiException of type NETWORK or when ApiErrorChecker
        // reports it. Success, Loading or any other failure leaves polling as it is.
        val shouldSync = getState()?.async.let {
            when {
                (it is Fail<*> && it.error.let { t ->
                    (t is ApiException && t.errorType == ApiException.ErrorType.NETWORK) ||
                        ApiErrorChecker.isNetworkError(t)
                }) -> {
                    true
                }
                else -> {
                    false
                }
            }
        }

        if (shouldSync) {
            sync()
        }
    }

    /**
     * Splits the orders in one pass and keeps their relative order. A managed order goes to the
     * first list and every other order to the second.
     */
    private fun partitionByShared(orders: List<SubmittedOrder>): Pair<List<SubmittedOrder>, List<SubmittedOrder>> {
        val managedOrders = mutableListOf<SubmittedOrder>()
        val sharedOrders = mutableListOf<SubmittedOrder>()

        orders.forEach {
            if (it.managed) {
                managedOrders.add(it)
            } else {
                sharedOrders.add(it)
            }
        }

        return managedOrders to sharedOrders
    }

    private fun filterByRange(
        list: List<SubmittedOrder>,
        range: SharedOrderFilterRange
    ): List<SubmittedOrder> {
        // Keeps the order of the input list.
        return list.filter {
            isOrderVisible(it, range)
        }
    }

    private fun isOrderVisible(
        order: SubmittedOrder,
        range: SharedOrderFilterRange
    ): Boolean {
        // Managed orders are always visible. A shared order is visible only when its distance is
        // known and within range.value. For example, with a range value of 3, a distance of 2.5 is
        // shown, a distance of 3.5 is hidden, and an unknown (null) distance is hidden.
        return order.managed || order.distanceToOrigin?.let { it <= range.value } ?: false
    }

    /**
     * Callback handed to OrderListTracker. It filters by the range stored in preferences, not the
     * one in state, and posts nothing when no order passes.
     */
    private fun onOrderAdded(orders: List<SubmittedOrder>) {
        val filteredOrders = filterByRange(orders, localConfig.sharedFilterRange)

        if (filteredOrders.isEmpty()) {
            return
        }

        bus.post(
            SubmittedOrderAddedEvent(filteredOrders)
        )
    }

    /**
     * Direct-delivery orders always come before other orders, whatever the sort type. The type
     * only ranks orders that match on isDirectDelivery. For example, if o1 is direct and o2 is
     * not, the result is -1, so o1 comes first. Any tie ends with tieBreakComparator, and sort
     * types not matched below rank such pairs by that comparator alone.
     */
    private fun createComparator(type: OrderSortType): Comparator<SubmittedOrder> {
        return object : Comparator<SubmittedOrder> {
            override fun compare(o1: SubmittedOrder, o2: SubmittedOrder): Int {
                val diff = if (o1.order.isDirectDelivery == o2.order.isDirectDelivery) {
                    when (type) {
                        // MANAGED_FIRST uses the comparator that returns -1 for a managed o1, so
                        // managed orders come first.
                        OrderSortType.MANAGED_FIRST -> {
                            SharedFirstComparator.compare(o1, o2)
                        }
                        // SHARED_FIRST uses the comparator that puts non-managed orders first.
                        OrderSortType.SHARED_FIRST -> {
                            SharedLastComparator.compare(o1, o2)
                        }
                        OrderSortType.DESTINATION_NAME_FIRST -> {
                            DestinationAreaComparator.compare(o1, o2)
                        }
                        OrderSortType.DEPARTURE_NAME_FIRST -> {
                            OriginNameComparator.compare(o1, o2)
                        }
                        else -> {
                            0
                        }
                    }
                } else if (o1.order.isDirectDelivery) {
                    -1
                } else {
                    1
                }

                return if (diff == 0) {
                    tieBreakComparator.compare(o1, o2)
                } else {
                    diff
                }
            }
        }
    }

    /**
     * A tie-break that compares the underlying OrderDto through OrderComparators.
     */
    private val tieBreakComparator = OrderComparators.comparingBy<SubmittedOrder> { it.order }

    private object SharedFirstComparator : Comparator<SubmittedOrder> {
        override fun compare(o1: SubmittedOrder, o2: SubmittedOrder): Int {
            // Returns 0 when both orders share the managed flag, so the caller's tie-break
            // decides.
            return if (o1.managed == o2.managed) 0 else {
                if (o1.managed) -1 else 1
            }
        }
    }

    private object SharedLastComparator : Comparator<SubmittedOrder> {
        override fun compare(o1: SubmittedOrder, o2: SubmittedOrder): Int {
            // The mirror of SharedFirstComparator: a managed o1 returns 1, pushing managed orders
            // after shared ones.
            return if (o1.managed == o2.managed) 0 else {
                if (o1.managed) 1 else -1
            }
        }
    }

    private object DestinationAreaComparator : Comparator<SubmittedOrder> {
        override fun compare(o1: SubmittedOrder, o2: SubmittedOrder): Int {
            // When both destinations share the same eupMyunDong, the orders are compared by
            // bunjiAddress. Otherwise they are compared by eupMyunDong. compareValues places a
            // null before any non-null value.
            val left = if (o1.order.dest.address.eupMyunDong ==
                o2.order.dest.address.eupMyunDong
            ) {
                o1.order.dest.address.bunjiAddress
            } else {
                o1.order.dest.address.eupMyunDong
            }

            val right = if (o1.order.dest.address.eupMyunDong ==
                o2.order.dest.address.eupMyunDong
            ) {
                o2.order.dest.address.bunjiAddress
            } else {
                o2.order.dest.address.eupMyunDong
            }

            return compareValues(left, right)
        }
    }

    private object OriginNameComparator : Comparator<SubmittedOrder> {
        override fun compare(o1: SubmittedOrder, o2: SubmittedOrder): Int {
            // The label is the origin companyName, or the origin eupMyunDong when the company name
            // is empty. A non-empty contact name is appended after a space. For example, company
            // "Cafe A" with contact "B" gives "Cafe A B", and an empty contact gives "Cafe A".
            val left = if (!TextUtils.isEmpty(o1.order.origin.companyName)) {
                o1.order.origin.companyName
            } else {
                o1.order.origin.address.eupMyunDong
            }.let {
                listOf(it, o1.order.origin.contact?.name)
                    .filter { !it.isNullOrEmpty() }
                    .joinToString(" ")
            }

            val right = if (!TextUtils.isEmpty(o2.order.origin.companyName)) {
                o2.order.origin.companyName
            } else {
                o2.order.origin.address.eupMyunDong
            }.let {
                listOf(it, o2.order.origin.contact?.name)
                    .filter { !it.isNullOrEmpty() }
                    .joinToString(" ")
            }

            // The comparison ignores case, so "cafe a" and "Cafe A" tie and fall to the tie-break.
            return left.compareTo(right, ignoreCase = true)
        }
    }

    private fun sortList(
        list: Iterable<SubmittedOrder>,
        type: OrderSortType,
        outOfPartnerRange: Boolean
    ): List<SubmittedOrder> {
        // Out of partner range, only SharedLastComparator applies. That skips the direct-delivery
        // rule and the tie-break, so equal pairs keep their input order in the stable sortedWith.
        return list.sortedWith(if (outOfPartnerRange) SharedLastComparator else createComparator(type))
    }

    private fun buildOrderItem(
        order: OrderDto,
        clientLocation: LocationProgress?,
        exAssigned: Boolean = false
    ): SubmittedOrder {
        // An order is managed only when its monitoringPartnerId is non-null and equals the current
        // account's partnerId. A null monitoringPartnerId always gives a shared order.
        val monitoringPartnerId = order.monitoringPartnerId
        val partnerId = accountManager.requireAccount().partnerId
        return SubmittedOrder(
            order = order,
            exAssigned = exAssigned,
            managed = monitoringPartnerId != null && monitoringPartnerId == partnerId,
            distanceToOrigin = order.origin.address.latLng.let {
                // Without client location, distanceToOrigin stays null, which hides the order from
                // shared filtering.
                clientLocation?.let { loc ->
                    GeoUtil.INSTANCE.distanceKm(
                        it.latitude, it.longitude,
                        loc.location.latitude, loc.location.longitude
                    )
                }
            }
        )
    }

    private fun toLatLngDto(progressOrNull: LocationProgressOrNull): LatLngDto? {
        // Returns null when either the progress or its location is missing.
        return progressOrNull.progress?.location?.let {
            LatLngDto(it.latitude, it.longitude)
        }
    }

    @Subscribe fun onSortTypeChanged(event: OrderSortTypeChangedEvent) {
        applySortType(event.type)
    }

    @Subscribe fun onRemoteConfigFetched(event: RemoteConfigFetchedEvent) {
        // Restarts polling with the freshly fetched interval.
        resetPolling(remoteConfig.newOrdersInterval)
    }

    @Subscribe fun onOrderUpdated(event: OrderUpdatedEvent) {
        // The event's sent time serves as the update time, so events sent before the last fetch
        // are ignored.
        updateOrderInList(event.order, Date(event.sentTime))
    }

    @Subscribe fun onOrderStatusChanged(event: OrderStatusChangedEvent) {
        if (event.order.status == OrderStatusDto.SUBMITTED) {
            // Without a loaded account, the event is dropped.
            val account = accountManager.getAccount() ?: return
            // The order counts as mine when its previous agent was this account's agent; a missing
            // prevAgentId gives false.
            val mine = event.prevAgentId?.let { a -> a == account.agentId } ?: false

            upsertOrder(event.order, mine, event.order.updatedAt) {
                // 내 오더가 아니면 필터 기준에 맞을 때 추가 이벤트 발행
                if (!mine) {
                    // Runs later on the main thread, so it rechecks that the store is still
                    // started. It rebuilds the item from the latest location instead of the state.
                    mainHandler.post {
                        if (!isStarted()) {
                            return@post
                        }

                        val loc = userInfo.lastLocationProgress()
                        val submittedOrder = buildOrderItem(event.order, loc, false)
                        // The managed check repeats what isOrderVisible already does first; either
                        // way a managed order is posted.
                        val visible = submittedOrder.managed ||
                            isOrderVisible(submittedOrder, localConfig.sharedFilterRange)
                        if (visible) {
                            bus.post(SubmittedOrderAddedEvent(listOf(submittedOrder)))
                        }
                    }
                }
            }
        } else {
            // Any status other than SUBMITTED takes the order out of the list, unless the change
            // predates the last fetch.
            removeOrder(event.order.id, event.order.updatedAt)
        }
    }

    @Subscribe
    fun onUserOrderAction(event: UserOrderActionEvent) {
        when (event.actionType) {
            // A claim carries no timestamp, so the removal is never skipped as stale.
            UserOrderActionEvent.ActionType.CLAIM -> removeOrder(event.orderId)
            else -> {}
        }
    }

    @Subscribe
    fun onRemoteAgentLocationCreated(event: RemoteAgentLocationCreatedEvent) {
        // Agent location changes alter what the server returns, so the list is fetched again.
        sync(true)
    }

    @Subscribe
    fun onRemoteAgentLocationExpired(event: RemoteAgentLocationExpiredEvent) {
        sync(true)
    }

    @Subscribe
    fun onFilterUpdated(event: FilterUpdatedEvent) {
        applyFilterRange(event.sharedRange)
    }

    private fun onLocationChanged(clientLocationProgress: LocationProgress?) {
        applyLocationProgress(clientLocationProgress)
    }

    private fun removeOrder(
        orderId: Long,
        orderUpdatedAt: Date? = null
    ) {
        observeState {
            it.data?.let { data ->
                if (orderUpdatedAt?.before(data.requestedAt) == true) {
                    return@observeState
                }

                val myTabOrderIdx = data.originalOrders.indexOfFirst {
                    it.order.id == orderId
                }

                // An order that is not in originalOrders is unknown, so nothing changes.
                if (myTabOrderIdx < 0) {
                    return@observeState
                }

                val newOriginOrders = data.originalOrders.toMutableList().apply {
                    removeAt(myTabOrderIdx)
                }

                // The order may be missing from totalOrders when the range filter hid it. In that
                // case the managed and shared lists stay as they are.
                val totalTabOrderIdx = data.totalOrders.indexOfFirst {
                    it.order.id == orderId
                }

                var newTotalOrders = data.totalOrders
                val (newManagedOrders, newSharedOrders) = if (totalTabOrderIdx > -1) {
                    data.totalOrders.toMutableList().let {
                        newTotalOrders = it
                        // The removed item's managed flag picks which partition loses the order.
                        // The other partition is kept as the same list.
                        val order = requireNotNull(it.removeAt(totalTabOrderIdx))
                        if (order.managed) {
                            data.managedOrders.filter { it.order.id != orderId } to data.sharedOrders
                        } else {
                            data.managedOrders to data.sharedOrders.filter { it.order.id != orderId }
                        }
                    }
                } else {
                    data.managedOrders to data.sharedOrders
                }

                val newData = data.copy(
                    originalOrders = newOriginOrders,
                    totalOrders = newTotalOrders,
                    managedOrders = newManagedOrders,
                    sharedOrders = newSharedOrders
                )

                reduceState {
                    copy(data = newData)
                }
            }
        }
    }

    /**
     * Inserts a new order or replaces an existing one by id. It then re-sorts, re-filters and
     * re-partitions, but skips changes that predate the fetch or are older than the stored copy.
     */
    private fun upsertOrder(
        order: OrderDto,
        exAssigned: Boolean,
        orderUpdatedAt: Date?,
        onComplete: (() -> Unit)?
    ) {
        observeState {
            val data = it.data
            // With no list loaded, nothing is stored and onComplete is invoked at once. The next
            // poll is expected to bring the order.
            if (data == null) {
                onComplete?.invoke()
                return@observeState
            }

            if (orderUpdatedAt?.before(data.requestedAt) == true) {
                return@observeState
            }

            val originOrderIdx = data.originalOrders.indexOfFirst {
                it.order.id == order.id
            }

            val originOrder = data.originalOrders.getOrNull(originOrderIdx)
            // 기존 주문이 더 최신이면 갱신하지 않음
            if (originOrder?.order?.updatedAt?.after(order.updatedAt) == true) {
                return@observeState
            }

            // exAssigned is carried into the new item, and distance comes from the client location
            // in state.
            val newOrder = buildOrderItem(order, it.clientLocationProgress, exAssigned)
            val newOriginOrders = if (originOrderIdx > -1) {
                data.originalOrders.toMutableList().apply {
                    set(originOrderIdx, newOrder)
                }
            } else {
                // An unknown id is appended and then placed by sortList, so its final position
                // follows the sort rules.
                data.originalOrders + newOrder
            }.let { list ->
                sortList(list, it.sortType, it.outOfPartnerRanged)
            }
            val newTotalOrders = filterByRange(newOriginOrders, it.sharedOrderFilterRange)

            var (managedOrders, sharedOrders) = partitionByShared(newTotalOrders)

            // When the order is new or keeps its managed flag, only its own partition is
            // recomputed and the other keeps its previous list. For example, a new managed order
            // refreshes managedOrders while sharedOrders stays the old list. If the flag flips,
            // both partitions are recomputed because the order moves between them.
            if (originOrder == null || originOrder.managed == newOrder.managed) {
                if (newOrder.managed) {
                    sharedOrders = data.sharedOrders
                } else {
                    managedOrders = data.managedOrders
                }
            }

            reduceState {
                copy(
                    data = data.copy(
                        originalOrders = newOriginOrders,
                        totalOrders = newTotalOrders,
                        managedOrders = managedOrders,
                        sharedOrders = sharedOrders
                    )
                )
            }
        }
    }

    private fun applyFilterRange(range: SharedOrderFilterRange) {
        observeState {
            // With an unchanged range or no list, only the stored range is updated. Otherwise the
            // list is re-filtered from originalOrders, so orders hidden by a smaller range
            // reappear under a larger one.
            if (it.sharedOrderFilterRange == range || it.data == null) {
                reduceState {
                    copy(sharedOrderFilterRange = range)
                }
                return@observeState
            }

            val data = it.data
            val newTotalOrders = filterByRange(data.originalOrders, range)
            val (managedOrders, sharedOrders) = partitionByShared(newTotalOrders)

            reduceState {
                copy(
                    data = data.copy(
                        totalOrders = newTotalOrders,
                        managedOrders = managedOrders,
                        sharedOrders = sharedOrders
                    ),
                    sharedOrderFilterRange = range
                )
            }
        }
    }

    private fun applySortType(sortType: OrderSortType) {
        observeState {
            // With an unchanged sort type or no list, only the stored type is updated.
            if (it.sortType == sortType || it.data == null) {
                reduceState {
                    copy(sortType = sortType)
                }
                return@observeState
            }

            val data = it.data
            // The stored out-of-range flag still applies, so out of partner range the new type
            // changes nothing in the order.
            val newOriginalOrders = sortList(
                list = data.originalOrders,
                type = sortType,
                outOfPartnerRange = it.outOfPartnerRanged
            )
            val newTotalOrders = filterByRange(newOriginalOrders, it.sharedOrderFilterRange)
            val (managedOrders, sharedOrders) = partitionByShared(newTotalOrders)

            reduceState {
                copy(
                    data = data.copy(
                        originalOrders = newOriginalOrders,
                        totalOrders = newTotalOrders,
                        managedOrders = managedOrders,
                        sharedOrders = sharedOrders
                    ),
                    sortType = sortType
                )
            }
        }
    }

    /**
     * Stores the new client location and recomputes every order's distance. A null location makes
     * every distance null, which leaves only managed orders visible. The orders are not re-sorted
     * here.
     */
    private fun applyLocationProgress(clientLocationProgress: LocationProgress?) {
        observeState {
            val data = it.data
            if (data == null) {
                reduceState { copy(clientLocationProgress = clientLocationProgress) }
                return@observeState
            }

            val originalOrders = data.originalOrders.map {
                it.copy(
                    distanceToOrigin = clientLocationProgress?.let { loc ->
                        val latLng = it.order.origin.address.latLng
                        GeoUtil.INSTANCE.distanceKm(
                            latLng.latitude,
                            latLng.longitude,
                            loc.location.latitude,
                            loc.location.longitude
                        )
                    }
                )
            }
            val totalOrders = filterByRange(originalOrders, it.sharedOrderFilterRange)

            val (managedOrders, sharedOrders) = partitionByShared(totalOrders)

            reduceState {
                copy(
                    clientLocationProgress = clientLocationProgress,
                    data = data.copy(
                        originalOrders = originalOrders,
                        totalOrders = totalOrders,
                        managedOrders = managedOrders,
                        sharedOrders = sharedOrders
                    )
                )
            }
        }
    }

    /**
     * Updates only orders already in the list; unknown ids are ignored, unlike upsertOrder. Stale
     * events and events older than the stored copy are skipped the same way.
     */
    private fun updateOrderInList(
        order: OrderDto,
        orderUpdatedAt: Date?
    ) {
        observeState {
            val data = it.data ?: return@observeState

            if (orderUpdatedAt?.before(data.requestedAt) == true) {
                return@observeState
            }

            val originIdx = data.originalOrders.indexOfFirst { submitted ->
                submitted.order.id == order.id
            }

            val originOrder = data.originalOrders.getOrNull(originIdx)
            // Equal update times are not older, so the incoming copy replaces the stored one.
            if (originOrder == null || originOrder.order.updatedAt.after(order.updatedAt)) {
                return@observeState
            }

            val newLocation = it.clientLocationProgress
            val newOrder = buildOrderItem(order, newLocation)
            val newOriginalOrders = data.originalOrders.toMutableList().also { list ->
                list[originIdx] = newOrder
            }.let { list -> sortList(list, it.sortType, it.outOfPartnerRanged) }
            val newTotalOrders = filterByRange(newOriginalOrders, it.sharedOrderFilterRange)

            var (managedOrders, sharedOrders) = partitionByShared(newTotalOrders)

            // When the managed flag is unchanged, only that group's partition is rebuilt and the
            // other keeps its previous list. When the flag flips, both partitions come from the
            // new split.
            if (originOrder.managed == newOrder.managed) {
                if (newOrder.managed) {
                    sharedOrders = data.sharedOrders
                } else {
                    managedOrders = data.managedOrders
                }
            }

            reduceState {
                copy(
                    data = data.copy(
                        originalOrders = newOriginalOrders,
                        totalOrders = newTotalOrders,
                        managedOrders = managedOrders,
                        sharedOrders = sharedOrders
                    )
                )
            }
        }
    }

    /**
     * Wraps the nullable location so that the Single in createPollingCompletable always emits a
     * non-null value.
     */
    private data class LocationProgressOrNull(val progress: LocationProgress?)
}
