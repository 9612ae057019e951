/*
 * Shows in-progress orders as three tab-filtered lists (assigned, picked up, all), fed by the
 * shared orders manager. observeOrders turns each orders-manager emission into ListData, marks the
 * items that match the current account, and pushes the data and its load state into the view
 * model. bindViewState then reacts to view-model state by restyling the tabs, swapping the list
 * content, showing error and empty views, and driving the retry snackbar. onCreate picks the saved
 * tab before subscribing. onResume and onPause start and stop remote-time updates, and each resume
 * reloads with a fresh retry budget.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.squareup.otto.Subscribe
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import app.ui.binding.FragmentInprogressOrderListBinding
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.model.event.OrderListItemOptionChanged
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.OrderEvent
import com.melvarel.agentapp.v3.common.service.myorders.MyOrder
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager
import com.melvarel.agentapp.v3.common.service.myorders.State as MyOrdersState
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentFragment
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem
import com.melvarel.agentapp.v3.component.pickupadjustment.PickUpAdjustmentDialog
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlin.math.pow
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.ApiErrorChecker
import net.fenvinex.android.network.lastmile.common.model.ApiException
import shared.core.data.remote.time.RemoteTimeRepository
import app.prefs.select
import app.ui.widget.DebouncedClickListener

class InprogressOrderListFragment : OrderContentFragment<ListData, State>() {
    /**
     * Binds to the view inflated in onCreateView, so it can only be read while that view exists,
     * since requireView throws otherwise.
     */
    private val binding: FragmentInprogressOrderListBinding by viewBinding<InprogressOrderListFragment, FragmentInprogressOrderListBinding> { fragment: Fragment ->
        FragmentInprogressOrderListBinding.bind(fragment.requireView())
    }

    private val viewModelLazy: InprogressOrderListViewModel by fragmentViewModel()

    /**
     * Holds the tab and items last rendered, so the next emission can decide whether to scroll to
     * the top.
     */
    private var selectedContent: ContentArgs? = null

    @Inject
    lateinit var viewModelFactory: InprogressOrderListViewModel.ViewModelFactory

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var myOrderManager: MyOrdersManager

    @Inject
    lateinit var remoteTimeRepository: RemoteTimeRepository

    @Inject
    lateinit var toaster: Toaster

    /**
     * Counts the automatic network retries since the last success or reset. bindViewState caps it
     * at three.
     */
    private var retryCount = 0

    /**
     * Doubles with each attempt: attempt 1 gives 5, attempt 2 gives 10, attempt 3 gives 20.
     */
    private fun retryDelay(attempts: Int): Int = (5.0 * 2.0.pow((attempts - 1).toDouble())).toInt()

    /**
     * Clears the counter so this refresh starts with a full budget of three automatic retries.
     */
    private fun resetAndRefresh() {
        retryCount = 0
        myOrderManager.refresh()
    }

    private fun postTabChange(tab: InprogressOrderListTab) {
        AppScreen.InprogressOrderListScreen(tab).track(this)
    }

    /**
     * The selected tab gets the filled label background and the secondary text appearance; every
     * other tab gets the button background and the primary text appearance.
     */
    private fun applyTabStyle(button: Button, isChecked: Boolean) {
        button.background = ContextCompat.getDrawable(
            button.context,
            when {
                isChecked -> R.drawable.bg_round_label_primary
                else -> R.drawable.bg_round_btn_label_primary
            }
        )
        TextViewCompat.setTextAppearance(
            button,
            when {
                isChecked -> R.style.TextAppearance_Vroong_ControlContentSecondary_Medium_14
                else -> R.style.TextAppearance_Vroong_ControlContentPrimary_Medium_14
            }
        )
    }

    /**
     * The account is read once, so items are marked against the account present at subscription
     * time. Data and load state are two separate streams, and both are disposed at ON_DESTROY.
     */
    private fun observeOrders() {
        val account = accountManager.requireAccount()
        myOrderManager.bindToLifecycle(this)
            .select(MyOrdersState::data)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(
                onError = CrashReporter::invokeCrash,
                onNext = { (myOrders) ->
                    val listData = myOrders?.let {
                        ListData(
                            assignedOrders = it.assigned.map { myOrder -> toListItemForAccount(myOrder, account) },
                            pickedUpOrders = it.pickedUp.map { myOrder -> toListItemForAccount(myOrder, account) },
                            totalOrders = it.inprogress.map { myOrder -> toListItemForAccount(myOrder, account) }
                        )
                    }
                    viewModel.updateData(listData)
                    onFilterChanged()
                }
            )

        myOrderManager.bindToLifecycle(this)
            .select(MyOrdersState::async)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(
                onError = CrashReporter::invokeCrash,
                onNext = { (async) -> viewModel.updateAsyncState(async) }
            )
    }

    private fun bindViewState(): Disposable {
        viewModel.selectSubscribe(
            State::resumed,
            State::async,
            uniqueOnly("async")
        ) { resumed, async ->
            when {
                // The error snackbar shows only for a failure while resumed. Loading, success, or
                // a failure while paused dismisses it.
                async is Fail && resumed -> {
                    val error = async.error
                    // Only network failures are retried automatically, at most three times
                    val shouldRetry = (error is ApiException && error.errorType == ApiException.ErrorType.NETWORK ||
                            ApiErrorChecker.isNetworkError(error)) && retryCount < 3
                    if (shouldRetry) {
                        retryCount++
                    }
                    val interval = if (shouldRetry) retryDelay(retryCount) else null
                    // The first callback resets the retry budget before refreshing, while the
                    // second refreshes and keeps the current count.
                    showErrorSnackbar(
                        binding.content,
                        async.error,
                        { resetAndRefresh() },
                        interval,
                        { myOrderManager.refresh() }
                    )
                }
                else -> dismissErrorSnackbar()
            }

            if (async is Success) {
                // A successful load restores the full retry budget for later failures.
                retryCount = 0
            }
        }

        viewModel.selectSubscribe(
            State::tab,
            State::resumed
        ) { tab, resumed ->
            when {
                // Because resumed is part of this subscription, the current tab is tracked again
                // each time the fragment becomes resumed, not only when the tab changes.
                resumed -> postTabChange(tab)
            }
            // Saving the tab lets loadInitialTab restore it the next time the fragment is created.
            localConfig.lastInprogressOrderListTab = tab

            applyTabStyle(binding.assignedButton, tab == InprogressOrderListTab.ASSIGNED)
            applyTabStyle(binding.pickedUpButton, tab == InprogressOrderListTab.PICKED_UP)
            applyTabStyle(binding.totalButton, tab == InprogressOrderListTab.ALL)
        }

        viewModel.selectSubscribe(
            State::tab,
            State::listData
        ) { tab, listData ->
            val prevItems = selectedContent
            val currItems = when (tab) {
                InprogressOrderListTab.ASSIGNED -> listData?.assignedOrders
                InprogressOrderListTab.PICKED_UP -> listData?.pickedUpOrders
                InprogressOrderListTab.ALL -> listData?.totalOrders
            }

            // A null list hides the empty view, because a missing list is covered by the error
            // view instead.
            binding.emptyView.isVisible = currItems?.isEmpty() == true
            // Scrolls to the top only on a refresh of the same tab that already had content and
            // still has items. Switching tabs or a first load passes false.
            val isScrollToTop =
                prevItems != null &&
                        prevItems.tab == tab &&
                        prevItems.content != null &&
                        currItems?.isNotEmpty() == true
            updateContent(currItems.orEmpty(), isScrollToTop)
            ErrorReporter.log(TAG, "Item changed : ${currItems?.joinToString(", ", "[", "]") {
                it.order.id.toString()
            }}")

            // Stored after the update so the next emission compares against what is now shown.
            selectedContent = ContentArgs(tab, currItems)
        }

        viewModel.selectSubscribe(
            State::listData,
            State::async
        ) { listData, async ->
            binding.errorView.isVisible = listData == null && async is Fail
            binding.errorText.text = async.let {
                if (it !is Fail) return@let null
                // Puts the generic failure text first and adds the specific message on a second
                // line only when ErrorMessages returns a non-empty one.
                getString(R.string.failed_to_load_data).run {
                    val error = it.error
                    val message = ErrorMessages.createMessage(error, requireContext())
                    if (message.isNotEmpty()) {
                        String.format("%s\n%s", this, message)
                    } else {
                        this
                    }
                }
            }
        }

        // Shows each direct-delivery message from its own flag, hiding it fully with GONE when the
        // flag is false.
        return viewModel.selectSubscribe(
            State::directDeliveryAssigned,
            State::directDeliveryPickedUp
        ) { assigned, pickedUp ->
            binding.directDeliveryAssignedMessage.visibility =
                if (assigned) View.VISIBLE else View.GONE
            binding.directDeliveryPickupMessage.visibility =
                if (pickedUp) View.VISIBLE else View.GONE
        }
    }

    /**
     * An item is marked selected when the order's monitoring partner id equals the account's
     * partner id.
     */
    private fun toListItemForAccount(myOrder: MyOrder, account: Account) = OrderListItem(
        order = myOrder.order,
        selected = account.partnerId == myOrder.order.monitoringPartnerId,
        standardTime = myOrder.lastConfirmedUpdateTime
    )

    private fun stopRemoteTimeUpdates() {
        remoteTimeRepository.removeListener(binding.timeDiffWarningIndicator::updateTimeDiff)
    }

    private fun startRemoteTimeUpdates() {
        remoteTimeRepository.addListener(binding.timeDiffWarningIndicator::updateTimeDiff)
        // Pushes the current remote time at once, so the indicator is correct before the first
        // listener callback.
        binding.timeDiffWarningIndicator.updateTimeDiff(remoteTimeRepository.remoteTime)
    }

    private fun loadInitialTab() {
        // Falls back to ALL when no tab has been saved.
        viewModel.selectTab(localConfig.lastInprogressOrderListTab ?: InprogressOrderListTab.ALL)
    }

    override fun onPause() {
        // Stops listening before the superclass pauses, mirroring onResume, which starts listening
        // after super.
        stopRemoteTimeUpdates()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startRemoteTimeUpdates()
        // Every resume reloads the orders and resets the retry budget.
        resetAndRefresh()
    }

    /**
     * Returns false, leaving the long click unhandled, unless the fragment is resumed and the
     * order is ASSIGNED. For those orders it opens the adjustment dialog when allowed and shows a
     * toast otherwise, and either way the click counts as handled.
     */
    override fun onLongClick(item: OrderListItem): Boolean {
        return when {
            !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> false
            item.order.status != OrderStatusDto.ASSIGNED -> false
            !item.order.isPickUpAdjustmentAllowed -> {
                toaster.show(R.string.order_list_pickup_adjustment_not_available)
                true
            }
            else -> {
                PickUpAdjustmentDialog.show(childFragmentManager, item.order.id)
                OrderEvent.PopupAdjustEvent(item.order.id).send()
                true
            }
        }
    }

    override fun onClick(item: OrderListItem) {
        super.onClick(item)
        OrderEvent.OrderClickEvent(item.order.id).send()
    }

    private fun onFilterChanged() {
        // The pending and in-progress checks from actionDataStore become the view model's
        // direct-delivery state, which the last subscription in bindViewState turns into the two
        // messages.
        viewModel.setDirectDeliveries(
            actionDataStore.hasPendingOrders(),
            actionDataStore.hasInProgressOrders()
        )
    }

    override val viewModel: InprogressOrderListViewModel
        get() = viewModelLazy

    val recyclerView: RecyclerView
        get() = binding.recyclerView

    override val listItemOption: OrderListItemOption
        get() = localConfig.inprogressOrderListItemOption

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved tab is selected before the subscriptions start, so the first state they see
        // already carries it.
        loadInitialTab()
        observeOrders()
        bindViewState()
    }

    override fun onContentReady() {
        // The buttons only change the selected tab. Their styling and the list content follow from
        // the state subscriptions in bindViewState.
        binding.assignedButton.setOnClickListener(
            DebouncedClickListener {
                viewModel.selectTab(InprogressOrderListTab.ASSIGNED)
                true
            }
        )
        binding.pickedUpButton.setOnClickListener(
            DebouncedClickListener {
                viewModel.selectTab(InprogressOrderListTab.PICKED_UP)
                true
            }
        )
        binding.totalButton.setOnClickListener(
            DebouncedClickListener {
                viewModel.selectTab(InprogressOrderListTab.ALL)
                true
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_inprogress_order_list, container, false)
    }

    override fun registerBus() {
        super.registerBus()
        // Registers after the superclass and unregisters before it, so this fragment's
        // subscription nests inside the superclass's.
        bus.register(this)
    }

    override fun unregisterBus() {
        bus.unregister(this)
        super.unregisterBus()
    }

    @Subscribe
    fun onOrderListItemOptionChanged(event: OrderListItemOptionChanged.Inprogress) {
        // Only the in-progress variant of the option event reaches here, and it is applied to the
        // list straight away.
        applyOption(event.option)
    }

    /**
     * Pairs a tab with the items shown for it. Null content means the list data had not loaded.
     */
    private data class ContentArgs(
        val tab: InprogressOrderListTab,
        val content: List<OrderListItem>?
    )

    companion object {
        private const val TAG = "InprogressOrderList"
    }
}
