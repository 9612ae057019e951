/*
 * Abstract base screen that shows a list of orders in a RecyclerView; subclasses supply the view
 * model and list option, and push rows through updateContent or updateFilteredContent. The adapter
 * is built lazily from the injected standard time, preferences, last known location and theme
 * mode, then kept current by the standard time stream, location callbacks and bus events. onCreate
 * must run before the adapter is first touched, because the adapter reads appThemeSet and a
 * present standard time value. Errors are shown in a snackbar whose optional per-second countdown
 * ends by running the caller's retry action.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.mvrx.base.InjectableFragment
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.model.event.MainAddressTypeChangedEvent
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.SnackbarDsl
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Subclasses pick the item type T and state S through viewModel, and receive item clicks as the
 * adapter's listener.
 */
abstract class OrderContentFragment<T, S : State<T>> : InjectableFragment(), OrderListAdapter.OrderItemListener {
    @Inject lateinit var viewHolder: ViewHolder
    private var snackbar: Snackbar? = null
    private var retryDisposable: Disposable? = null
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    /**
     * First access throws if standardTimeSubject has no value yet, or if appThemeSet was not
     * loaded; in practice that access comes after onCreate.
     */
    private val adapter: OrderListAdapter by lazy {
        OrderListAdapter(
            option = listItemOption,
            preferredAddressType = localConfig.mainAddressType,
            compact = true,
            standardTime = requireNotNull(standardTimeSubject.value),
            currentLocation = userInfo.lastLocationProgress()?.toLocationPoint(),
            appThemeSet = appThemeSet,
            actionListener = this,
            actionDataStore = actionDataStore
        )
    }

    @Inject
    lateinit var standardTimeSubject: BehaviorSubject<Date>

    @Inject
    lateinit var localConfig: AppPreferences

    @Inject
    lateinit var experimentConfig: ExperimentConfig

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var actionDataStore: AgentStateTracker

    /**
     * Background worker for the snapshot refresh scheduled on each click, so that call stays off
     * the main thread.
     */
    private val worker: Scheduler.Worker by lazy { Schedulers.computation().createWorker() }

    private lateinit var appThemeSet: ExperimentConfig.AbuseMode

    protected abstract val viewModel: OrderContentViewModel<T, S>
    protected abstract val listItemOption: OrderListItemOption

    /**
     * loadAppThemeSet runs first because any later step may create the adapter, which reads
     * appThemeSet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadAppThemeSet()
        registerBus()
        observeStandardTime()
        startLocationPolling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        onContentReady()
    }

    override fun onDestroy() {
        unsubscribeLocationUpdates()
        unregisterBus()
        super.onDestroy()
    }

    /**
     * Paired with onResume, so the view model counts as active from resume until stop, including
     * while paused.
     */
    override fun onStop() {
        viewModel.setActive(false)
        super.onStop()
    }


    override fun onResume() {
        super.onResume()
        viewModel.setActive(true)
    }

    protected fun applyOption(option: OrderListItemOption) {
        adapter.listItemOption = option
        adapter.notifyDataSetChanged()
        viewHolder.recyclerView.scrollToPosition(0)
    }

    fun notifyAdapterChanged() {
        adapter.notifyDataSetChanged()
    }

    protected open fun onContentReady() {
        // NOOP
    }

    /**
     * The cast assumes the default item animator. Add, remove and move run instantly, and change
     * animations are turned off so changed rows rebind in place without a crossfade.
     */
    protected open fun setupRecyclerView() {
        (viewHolder.recyclerView.itemAnimator as SimpleItemAnimator).apply {
            addDuration = 0
            removeDuration = 0
            moveDuration = 0
            changeDuration = 60L
            supportsChangeAnimations = false
        }
        viewHolder.recyclerView.layoutManager = layoutManager
        viewHolder.recyclerView.adapter = adapter
    }

    /**
     * In diff mode the diff is computed from the old items before the list is replaced, then
     * dispatched so each update matches the new contents. Without diff the whole list is rebound
     * and scrolled to the top.
     */
    protected open fun updateContent(content: List<OrderListItem>, useDiff: Boolean) {
        if (useDiff) {
            val diffResult =
                DiffUtil.calculateDiff(OrderListDiffCallback(adapter.items, content))
            adapter.apply {
                items.clear()
                items.addAll(content)
            }
            diffResult.dispatchUpdatesTo(adapter.listUpdateCallback)
            return
        }
        adapter.apply {
            items.clear()
            items.addAll(content)
            notifyDataSetChanged()
        }
        viewHolder.recyclerView.scrollToPosition(0)
    }

    /**
     * When isDirectDelivery is false, rows whose order is direct delivery are dropped; for
     * example, three rows with one direct-delivery order yield two rows. When it is true, every
     * row is kept.
     */
    protected open fun updateFilteredContent(
        content: List<OrderListItem>,
        isDirectDelivery: Boolean,
        useDiff: Boolean
    ) {
        if (isDirectDelivery) {
            updateContent(content, useDiff)
            return
        }

        val filteredContent = mutableListOf<OrderListItem>()
        for (orderItem in content) {
            if (!orderItem.order.isDirectDelivery) {
                filteredContent.add(orderItem)
            }
        }
        updateContent(filteredContent, useDiff)
    }

    protected fun setLoadingVisible(loadingVisible: Boolean) {
        adapter.highlighted = loadingVisible
    }

    /**
     * The countdown starts only when both retryTime and countdownAction are given; otherwise the
     * message has no time and nothing retries on its own.
     */
    protected fun showErrorSnackbar(
        anchorView: View,
        throwable: Throwable,
        retryAction: (View) -> Unit,
        retryTime: Int?,
        countdownAction: (() -> Unit)?
    ) {
        snackbar = SnackbarDsl.show(
            anchorView,
            buildErrorMessage(retryTime, throwable)
        ) {
            setAction(R.string.retry, retryAction)
        }
        snackbar?.show()
        if (retryTime != null && countdownAction != null) {
            startRetryCountdown(retryTime, countdownAction, throwable)
        }
    }

    /**
     * The countdown is cancelled first so the retry action cannot fire after the snackbar is gone.
     */
    protected fun dismissErrorSnackbar() {
        cancelRetryCountdown()
        snackbar?.dismiss()
        snackbar = null
    }

    override fun onLongClick(item: OrderListItem): Boolean {
        return false
    }

    /**
     * Opens the detail screen with both the id and the order, then refreshes that order's snapshot
     * on the background worker.
     */
    override fun onClick(item: OrderListItem) {
        startActivity(
            ActivityNavigator.createIntent(
                requireContext(),
                Route.OrderDetailRoute(
                    item.order.id,
                    item.order
                )
            )
        )
        worker.schedule {
            actionDataStore.refreshSnapshot(item.order.id)
        }
    }

    protected open fun registerBus() {
        bus.register(mainAddressListener)
    }

    protected open fun unregisterBus() {
        bus.unregister(mainAddressListener)
    }

    private val mainAddressListener = object {
        @Subscribe
        fun onMainAddressTypeChanged(event: MainAddressTypeChangedEvent) {
            handleMainAddressTypeChanged(event)
        }
    }

    /**
     * A new address type changes every row, so all rows are rebound and the list returns to the
     * top.
     */
    fun handleMainAddressTypeChanged(event: MainAddressTypeChangedEvent) {
        adapter.preferredAddressType = event.type
        adapter.notifyDataSetChanged()
        viewHolder.recyclerView.scrollToPosition(0)
    }

    private fun unsubscribeLocationUpdates() {
        userInfo.removeLocationListener(::onLocationChanged)
    }

    /**
     * interval emits tick 0 after one second, and take(time) stops after time ticks. With time = 5
     * the text shows 4, 3, 2, 1, 0, and then completion runs retryAction on the main thread. Any
     * earlier countdown is disposed first, so only one runs at a time.
     */
    private fun startRetryCountdown(time: Int, retryAction: () -> Unit, throwable: Throwable) {
        retryDisposable?.dispose()
        retryDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(time.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { retryAction() }
            .subscribeBy(
                onNext = { tick ->
                    val currentCountdown: Int = time - tick.toInt() - 1
                    snackbar?.view?.findViewById<TextView>(R.id.snackbar_text)?.text =
                        buildErrorMessage(currentCountdown, throwable)
                },
                onError = ErrorReporter::nonFatal,
            )
    }

    private fun cancelRetryCountdown() {
        retryDisposable?.dispose()
    }

    /**
     * The BehaviorSubject replays its latest time on subscribe. Updates reach the adapter on the
     * main thread until ON_DESTROY, and an error is passed to CrashReporter.invokeCrash.
     */
    private fun observeStandardTime() {
        standardTimeSubject
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(
                onError = CrashReporter::invokeCrash,
                onNext = { adapter.standardTime = it }
            )
    }

    private fun LocationProgress.toLocationPoint() =
        OrderListAdapter.LocationPoint(
            this.location.latitude,
            this.location.longitude
        )

    /**
     * Registered in onCreate and removed in onDestroy. A null location clears the adapter's
     * current location.
     */
    private fun startLocationPolling() {
        userInfo.addLocationListener(10000L, ::onLocationChanged)
    }

    /**
     * With a retry time, the short error text is followed by the formatted retry-time string;
     * without one, the full error message is used.
     */
    private fun buildErrorMessage(retryTime: Int?, throwable: Throwable): String {
        val context: Context = requireContext()
        return retryTime?.let {
            ErrorMessages.createSimpleMessage(throwable, context) + " " + getString(
                R.string.retry_later_with_time,
                retryTime
            )
        } ?: ErrorMessages.createMessage(throwable, context)
    }

    private fun loadAppThemeSet() {
        appThemeSet = experimentConfig.getMode()
    }

    private fun onLocationChanged(locationProgress: LocationProgress?) {
        adapter.currentLocation = locationProgress?.toLocationPoint()
    }

    /**
     * Injected provider of the RecyclerView that this screen fills.
     */
    interface ViewHolder {
        val recyclerView: RecyclerView
    }

    companion object
}
