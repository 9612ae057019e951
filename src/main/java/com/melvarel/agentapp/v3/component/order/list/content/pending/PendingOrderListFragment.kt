/*
 * Shows the agent's pending submitted orders in three tabs (managed, shared and all), plus a
 * not-working notice, a license notice, an error view and a touch-ban countdown. Order state from
 * submittedOrderManager is mapped into ListData and pushed into the MvRx viewModel. Bus events
 * feed it account data, direct-delivery mode and item options. The selectSubscribe blocks in
 * bindViewModel then render every view from State. contentArgs holds the previous render,
 * retryCount counts automatic network retries and banTimer drives the countdown. onCreate restores
 * the tab and mode before subscribing; onResume attaches the remote-time listener and syncs, and
 * onPause detaches it.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.AutoScrollListBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.model.OrderSortType
import com.melvarel.agentapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.DirectDeliveryOrderActiveEvent
import com.melvarel.agentapp.v3.common.model.event.OrderListItemOptionChanged
import com.melvarel.agentapp.v3.common.service.AnalyticsEvent
import com.melvarel.agentapp.v3.common.service.NewOrderEvent
import com.melvarel.agentapp.v3.common.service.abusetracker.AbuseTracker
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrder
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager
import com.melvarel.agentapp.v3.common.service.order.OrderListState
import com.melvarel.agentapp.v3.common.utils.createMessage
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentFragment
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem
import com.squareup.otto.Subscribe
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.fenvinex.android.network.lastmile.common.model.ApiException
import shared.core.data.remote.time.RemoteTimeRepository
import lib.android.core.network.api.isNetworkError
import app.prefs.select
import lib.android.core.ui.view.click.ThrottledClickListener
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.pow

/**
 * The fragment never draws views directly from the order stream: it only feeds the viewModel, and
 * all drawing happens in bindViewModel's subscriptions.
 */
class PendingOrderListFragment : OrderContentFragment<ListData, State>() {

    @Inject lateinit var viewModelFactory: PendingOrderListViewModel.ViewModelFactory
    @Inject lateinit var submittedOrderManager: SubmittedOrderManager
    @Inject lateinit var remoteTimeRepository: RemoteTimeRepository
    /**
     * Supplies the root and text view that the ban countdown shows and hides, instead of the
     * banStatusView exposed below.
     */
    @Inject lateinit var pendingOrderListViewHolder: PendingOrderListViewHolder

    /**
     * Binds lazily to requireView(), so it may only be touched while the fragment has a view; the
     * first use after onCreateView binds the inflated layout.
     */
    private val binding: AutoScrollListBinding by viewBinding<PendingOrderListFragment, AutoScrollListBinding> { fragment: Fragment ->
        AutoScrollListBinding.bind(fragment.requireView())
    }

    /**
     * Snapshot of what the last render showed, compared field by field on the next render to
     * decide isSameContent.
     */
    private data class ContentArgs(
        val agentStatus: AgentStatusDto,
        val tab: PendingOrderListTab,
        val content: List<OrderListItem>?,
        val sortType: OrderSortType?,
        val outOfPartnerRanged: Boolean?
    )

    /**
     * Null until the first render, which therefore never counts as the same content.
     */
    private var contentArgs: ContentArgs? = null
    /**
     * Counts automatic network retries since the last Success or resetAndRefresh; bindViewModel
     * stops retrying automatically once it reaches 3.
     */
    private var retryCount = 0
    /**
     * Replaced on every startBanCountdown after the old one is cancelled, so at most one countdown
     * timer runs.
     */
    private var banTimer: Timer? = null
    /**
     * The Timer thread cannot touch views, so each countdown tick is posted to the main looper
     * through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    interface PendingOrderListViewHolder {
        val root: View
        val banRemainTimeView: TextView
    }

    override val viewModel: PendingOrderListViewModel by fragmentViewModel()

    /**
     * Read from localConfig on each access, so a stored option change takes effect on the next
     * read.
     */
    override val listItemOption: OrderListItemOption
        get() {
            return localConfig.pendingOrderListItemOption
        }

    val banRemainTimeView: TextView
        get() = binding.banRemainTimeView

    val banStatusView: LinearLayout
        get() = binding.banStatusView

    val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * Tab and direct-delivery mode are set before the subscriptions start, so the first render
     * already uses the stored values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreSelectedTab()
        restoreSortState()
        subscribeSubmittedOrders()
        bindViewModel()
    }

    /**
     * Each tab button only sets the tab on the viewModel; button styling and list switching follow
     * from the tab subscriptions in bindViewModel.
     */
    override fun onContentReady() {
        binding.managedButton.setOnClickListener(ThrottledClickListener {
            viewModel.setTab(PendingOrderListTab.MANAGED)
            true
        })
        binding.sharedButton.setOnClickListener(ThrottledClickListener {
            viewModel.setTab(PendingOrderListTab.SHARED)
            true
        })
        binding.totalButton.setOnClickListener(ThrottledClickListener {
            viewModel.setTab(PendingOrderListTab.ALL)
            true
        })
        // Whether this button is visible is decided in bindViewModel from the license status.
        binding.registerLicenseButton.setOnClickListener {
            startActivity(ActivityNavigator.createIntent(requireContext(), Route.DriverLicenseRegistrationRoute()))
        }
    }

    /**
     * LinkMovementMethod makes links in the license message clickable, and the transparent
     * highlight keeps a pressed link from flashing a colour.
     */
    override fun setupRecyclerView() {
        super.setupRecyclerView()
        binding.featureNotGrantedText.highlightColor = Color.TRANSPARENT
        binding.featureNotGrantedText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Opens two subscriptions on the same state stream, one for the list fields and one for the
     * load state; both end at ON_DESTROY and send errors to CrashReporter.
     */
    private fun subscribeSubmittedOrders() {
        submittedOrderManager.stateStreamFor(this)
            .select(
                OrderListState::data,
                OrderListState::outOfPartnerRanged,
                OrderListState::sortType,
                OrderListState::hasClientLocationProgress
            )
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(onError = CrashReporter::invokeCrash) { (content, outOfPartnerRanged, sortType, hasClientLocation) ->
                val data = if (content != null) {
                    // The list counts as location based only when both the agent and the client
                    // location are known.
                    ListData(
                        sortType,
                        outOfPartnerRanged,
                        content.hasAgentLocation && hasClientLocation,
                        content.totalOrders.map { toListItem(it) },
                        content.managedOrders.map { toListItem(it) },
                        content.sharedOrders.map { toListItem(it) }
                    )
                } else {
                    // A null content clears listData. With an on-duty agent this makes the list
                    // null, which hides the empty view and lets the error view appear if the load
                    // failed.
                    null
                }
                viewModel.updateData(data)
            }
        // The load state is forwarded on its own, so Loading and Fail reach the viewModel even
        // when the list fields do not change.
        submittedOrderManager.stateStreamFor(this)
            .select(OrderListState::async)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(onError = CrashReporter::invokeCrash) { (async) ->
                viewModel.updateAsyncState(async)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pending_distance_order_list, container, false)
    }

    /**
     * The listener is registered after the base registration and unregistered before the base
     * unregistration, so the two pairs stay nested.
     */
    override fun registerBus() {
        super.registerBus()
        bus.register(eventListener)
    }

    /**
     * Undoes the listener added in startRemoteTimeSync, so the indicator stops receiving time
     * updates while paused.
     */
    override fun onPause() {
        observeRemoteTime()
        super.onPause()
    }

    override fun unregisterBus() {
        bus.unregister(eventListener)
        super.unregisterBus()
    }

    /**
     * Each resume re-attaches the time listener, gives it the current remote time at once, and
     * starts a fresh sync with the retry count at zero.
     */
    override fun onResume() {
        super.onResume()
        startRemoteTimeSync()
        resetAndRefresh()
    }

    /**
     * Base handling runs first, then a NewOrderEvent carrying the clicked order id is sent.
     */
    override fun onClick(item: OrderListItem) {
        // Clicks are ignored while the list is loading, so an item from a list that is about to
        // change is not opened.
        if (submittedOrderManager.getState()?.async is Loading) return
        super.onClick(item)
        val orderId = item.order.id
        NewOrderEvent.OrderEvent(orderId).send()
    }

    @Suppress("unused")
    private val eventListener = object {
        @Subscribe
        fun onAccountUpdated(event: AccountUpdatedEvent) {
            when {
                event.isChanged { it.agentStatus } ||
                    event.isChanged { it.submittedOrderFeatureGranted } ||
                    event.isChanged { it.driverLicenseCertificationStatus } -> {
                    viewModel.updateAccountData(
                        AccountData(
                            agentStatus = event.curr.agentStatus,
                            submittedOrderFeatureGranted = event.curr.submittedOrderFeatureGranted,
                            driverLicenseCertificationStatus =
                            event.curr.driverLicenseCertificationStatus
                        )
                    )
                }
            }
        }

        @Subscribe
        fun onDirectDeliveryOrderActive(event: DirectDeliveryOrderActiveEvent) {
            viewModel.setDirectDeliveryMode(event.isActive)
        }

        @Subscribe
        fun onOrderListItemOptionChanged(event: OrderListItemOptionChanged.Pending) {
            applyOption(event.option)
        }
    }

    /**
     * Delay is 5·2^(n−1) seconds: retry 1 → 5, retry 2 → 10, retry 3 → 20. It is called only after
     * retryCount has been incremented, so n is at least 1.
     */
    private fun backoffSeconds(retryCount: Int): Int {
        return (5.0 * 2.0.pow((retryCount - 1).toDouble())).toInt()
    }

    /**
     * Recomputes the remaining time from the fixed end date on every tick rather than counting
     * down, so missed ticks do not drift. ceil rounds 1,200 ms up to 2 seconds and −300 ms to 0.
     */
    private inner class BanCountdownTask constructor(private val date: Date) : TimerTask() {
        override fun run() {
            mainHandler.post {
                val diff = date.time - Date().time
                val seconds = ceil(diff / 1000.0).toInt()
                updateBanRemainTimeText(seconds)
            }
        }
    }

    /**
     * The previous timer is cancelled first. The task runs immediately and then every 300 ms, so
     * the text refreshes several times per displayed second.
     */
    private fun startBanCountdown(date: Date) {
        banTimer?.cancel()
        banTimer = Timer("banTimer")
        banTimer?.schedule(BanCountdownTask(date), 0L, 300L)
        pendingOrderListViewHolder.root.isVisible = true
    }

    /**
     * Cancels the timer and hides the countdown. A later startBanCountdown creates a new Timer,
     * because a cancelled one cannot schedule again.
     */
    private fun stopBanCountdown() {
        banTimer?.cancel()
        pendingOrderListViewHolder.root.isVisible = false
    }

    /**
     * A queued tick can run after the fragment is detached or its activity is finishing; the guard
     * skips getString and the view update in those cases.
     */
    private fun updateBanRemainTimeText(seconds: Int) {
        if (isAdded && activity?.isFinishing == false && context != null) {
            pendingOrderListViewHolder.banRemainTimeView.text = getString(R.string.abuse_tracker_remain_time, seconds)
        }
    }

    /**
     * A manual retry or a resume zeroes retryCount, so every fresh sync gets up to three automatic
     * network retries again.
     */
    private fun resetAndRefresh() {
        retryCount = 0
        submittedOrderManager.sync()
    }

    /**
     * Registers six render subscriptions, but only the Disposable of the last one is returned.
     */
    private fun bindViewModel(): Disposable {
        // uniqueOnly("async") delivers each async value once, so the same Fail does not bump
        // retryCount or show the snackbar twice.
        viewModel.selectSubscribe(State::resumed, State::async, uniqueOnly("async")) { isPageActive, async ->
            if (async is Fail && isPageActive) {
                val error = async.error
                // Network failures are retried automatically with a growing delay, at most three times.
                val autoRetry =
                    (error is ApiException && error.errorType == ApiException.ErrorType.NETWORK || isNetworkError(error)) &&
                        retryCount < 3
                if (autoRetry) {
                    retryCount += 1
                }
                val retryDelaySeconds = if (autoRetry) backoffSeconds(retryCount) else null
                // The callback before the delay calls resetAndRefresh and zeroes the count; the
                // one after it only syncs, so the count keeps climbing along that path.
                showErrorSnackbar(
                    binding.content,
                    async.error,
                    { resetAndRefresh() },
                    retryDelaySeconds,
                    { submittedOrderManager.sync() }
                )
            } else {
                // Also dismisses on a Fail while the page is not resumed.
                dismissErrorSnackbar()
            }
            if (async is Success) {
                // Any successful load ends the failure streak.
                retryCount = 0
            }
        }
        // Analytics fire only while resumed, but the tab is always stored and the buttons
        // restyled. The shared button is the one styled with the left-side drawables.
        viewModel.selectSubscribe(State::tab, State::resumed) { tab, isPageActive ->
            if (isPageActive) {
                publishTabSelected(tab)
            }
            localConfig.lastPendingOrderListTab = tab
            styleTabButton(binding.managedButton, tab == PendingOrderListTab.MANAGED, false)
            styleTabButton(binding.sharedButton, tab == PendingOrderListTab.SHARED, true)
            styleTabButton(binding.totalButton, tab == PendingOrderListTab.ALL, false)
        }
        // Picks the visible list from tab, account state and data, updates the status views, then
        // hands the list to the base class and records it in contentArgs.
        viewModel.selectSubscribe(
            State::tab,
            State::listData,
            State::accountData,
            State::isDirectDeliveryFilter
        ) { tab, data, accountData, isDirectDeliveryFilter ->
            val lastArgs = contentArgs
            // The list is non-null only for an on-duty agent with the feature granted.
            // Rejecting-orders and off-duty states set their own image and text and return null.
            val list: List<OrderListItem>? = when (accountData.agentStatus) {
                AgentStatusDto.ON_DUTY -> {
                    binding.notWorkingStatusText.text = null
                    binding.notWorkingStatusImage.setImageResource(0)
                    if (accountData.submittedOrderFeatureGranted) {
                        when (tab) {
                            PendingOrderListTab.MANAGED -> data?.managedOrders
                            PendingOrderListTab.SHARED -> data?.sharedOrders
                            PendingOrderListTab.ALL -> data?.totalOrders
                        }
                    } else {
                        null
                    }
                }
                AgentStatusDto.REJECTING_ORDERS -> {
                    binding.notWorkingStatusImage.setImageResource(R.drawable.ic_rejecting_order)
                    binding.notWorkingStatusText.setText(R.string.main_not_working_status_rejecting_order)
                    null
                }
                AgentStatusDto.OFF_DUTY -> {
                    binding.notWorkingStatusImage.setImageResource(R.drawable.ic_off_duty)
                    binding.notWorkingStatusText.setText(R.string.main_not_working_status_off_duty)
                    null
                }
            }
            // The empty view is shown only for a loaded, empty list; a null list (no data, not on
            // duty or not granted) leaves room for the other notice views.
            binding.emptyView.isVisible = list != null && list.isEmpty()
            binding.notWorkingView.isVisible = accountData.agentStatus != AgentStatusDto.ON_DUTY
            val licenseStatus = accountData.driverLicenseCertificationStatus
            // Examples: REJECTED shows the button, no status with the feature not granted shows
            // it, and PENDING hides it.
            binding.registerLicenseButton.isVisible =
                licenseStatus == AgentDriverLicenseCertificationStatusDto.REJECTED ||
                    (licenseStatus == null && !accountData.submittedOrderFeatureGranted)
            binding.featureNotGrantedText.text = getLicenseMessage(licenseStatus)
            binding.featureNotGrantedImage.setImageResource(getLicenseIconRes(licenseStatus))
            // The not-granted notice is shown only to an on-duty agent, so it never stacks with
            // the not-working view.
            binding.featureNotGrantedView.isVisible =
                !accountData.submittedOrderFeatureGranted && accountData.agentStatus == AgentStatusDto.ON_DUTY
            // True when the previous and the new content are non-empty lists of the same tab, status and sort.
            val isSameContent = !(lastArgs == null ||
                lastArgs.tab != tab ||
                lastArgs.agentStatus != accountData.agentStatus ||
                lastArgs.sortType != data?.sortType ||
                lastArgs.outOfPartnerRanged != data?.outOfPartnerRanged ||
                lastArgs.content == null ||
                list == null ||
                list.isEmpty())
            // Missing data counts as not out of range.
            viewModel.setPartnerRanged(data?.outOfPartnerRanged ?: false)
            // A null list is rendered as empty, and isSameContent is passed along to the base
            // class for its update.
            updateFilteredContent(list ?: emptyList(), isDirectDeliveryFilter, isSameContent)
            ErrorReporter.debug(
                "PendingOrderList",
                "Item changed : ${list?.joinToString(", ", "[", "]") { it.order.id.toString() }}"
            )
            // Saved after rendering, so the next run compares against what was just shown.
            contentArgs = ContentArgs(
                accountData.agentStatus,
                tab,
                list,
                data?.sortType,
                data?.outOfPartnerRanged
            )
        }
        // The error view appears only when an on-duty agent has no data and the load failed; with
        // stale data still present, only the snackbar reports the failure.
        viewModel.selectSubscribe(State::accountData, State::listData, State::async) { accountData, data, async ->
            binding.errorView.isVisible =
                accountData.agentStatus == AgentStatusDto.ON_DUTY && data == null && async is Fail
            var errorText: String? = null
            if (async is Fail) {
                errorText = getString(R.string.failed_to_load_data)
                val detail = async.error.createMessage(requireContext())
                if (detail.isNotEmpty()) {
                    // Example: a Fail with a non-empty message shows the generic line, a newline,
                    // then that message. Any non-Fail state clears the text to null.
                    errorText = "%s\n%s".format(errorText, detail)
                }
            }
            binding.errorText.text = errorText
        }
        // The countdown runs only while resumed, banned and on duty. Any other combination,
        // including pausing, stops and hides it.
        viewModel.selectSubscribe(
            State::resumed,
            State::touchBanStatus,
            State::accountData
        ) { isPageActive, banStatus, accountData ->
            if (isPageActive && banStatus is AbuseTracker.TouchBanStatus.Enabled &&
                accountData.agentStatus == AgentStatusDto.ON_DUTY
            ) {
                startBanCountdown(Date(banStatus.until))
            } else {
                stopBanCountdown()
            }
        }
        // Toggling direct-delivery mode shows or hides its banner and notifies the adapter so rows
        // redraw for the new mode.
        return viewModel.selectSubscribe(State::directDeliveryMode) { active ->
            binding.directDeliveryAssignedMessage.isVisible = active
            notifyAdapterChanged()
        }
    }

    private fun publishTabSelected(tab: PendingOrderListTab) {
        AnalyticsEvent.PendingOrderTabSelected(tab).send()
    }

    /**
     * Selection and side choose one of four background drawables; the text appearance depends only
     * on selection.
     */
    private fun styleTabButton(button: Button, isSelected: Boolean, isLeft: Boolean) {
        button.background = ContextCompat.getDrawable(
            button.context,
            when {
                isSelected && isLeft -> R.drawable.bg_round_contrast3
                isSelected && !isLeft -> R.drawable.bg_round_label_primary
                !isSelected && isLeft -> R.drawable.bg_round_border_btn_contrast3
                else -> R.drawable.bg_round_btn_label_primary
            }
        )
        TextViewCompat.setTextAppearance(button, if (isSelected) R.style.TextAppearance_Vroong_ControlContentSecondary_Medium_14 else R.style.TextAppearance_Vroong_ControlContentPrimary_Medium_14)
    }

    private fun observeRemoteTime() {
        remoteTimeRepository.removeListener(binding.timeDiffWarningIndicator::updateTimeDiff)
    }

    private fun startRemoteTimeSync() {
        remoteTimeRepository.addListener(binding.timeDiffWarningIndicator::updateTimeDiff)
        binding.timeDiffWarningIndicator.updateTimeDiff(remoteTimeRepository.remoteTime)
    }

    private fun restoreSortState() {
        // Seeds the direct-delivery mode from the stored flag until a direct-delivery event
        // supplies a current value.
        viewModel.setDirectDeliveryMode(localConfig.isDirectDeliveryOrderActive)
    }

    /**
     * The managed flag of a submitted order becomes the item's selected flag.
     */
    private fun toListItem(order: SubmittedOrder): OrderListItem {
        return OrderListItem(
            order = order.order,
            selected = order.managed
        )
    }

    /**
     * Falls back to ALL when no tab has been stored yet.
     */
    private fun restoreSelectedTab() {
        val tab = localConfig.lastPendingOrderListTab
        viewModel.setTab(tab ?: PendingOrderListTab.ALL)
    }

    /**
     * Only PENDING gets its own icon; null, REJECTED and any other status share the load-fail
     * icon.
     */
    private fun getLicenseIconRes(status: AgentDriverLicenseCertificationStatusDto?): Int {
        return when (status) {
            AgentDriverLicenseCertificationStatusDto.PENDING -> R.drawable.ic_driver_license_pending
            else -> R.drawable.ic_load_fail
        }
    }

    /**
     * Null, PENDING and REJECTED each get a message; any other status returns null, which clears
     * the notice text.
     */
    private fun getLicenseMessage(status: AgentDriverLicenseCertificationStatusDto?): String? =
        when (status) {
            null -> getString(R.string.main_submitted_order_feature_not_granted_due_to_not_registered)
            AgentDriverLicenseCertificationStatusDto.PENDING -> getString(R.string.main_submitted_order_feature_not_granted_due_to_pending)
            AgentDriverLicenseCertificationStatusDto.REJECTED -> getString(R.string.main_submitted_order_feature_not_granted_due_to_rejected)
            else -> null
        }

    companion object

}
