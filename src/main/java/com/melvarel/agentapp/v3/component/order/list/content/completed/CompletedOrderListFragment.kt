/*
 * Shows the signed-in account's completed orders in three tabs (delivered, canceled, all) and
 * keeps a view model in step with the order manager. On creation it restores the last tab,
 * subscribes to the manager's data and async streams until destroy, and binds view-model
 * selections that style the tabs, swap the shown list and drive the error view and snackbar.
 * Resuming resets the retry counter, refreshes orders and attaches a remote-time listener, which
 * stopping detaches. Network failures seen while resumed get up to three counted retries, each
 * with a doubling delay handed to the error snackbar.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import android.os.Bundle
import javax.inject.Inject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import net.fenvinex.android.network.lastmile.common.model.ApiErrorChecker
import net.fenvinex.android.network.lastmile.common.model.ApiException
import shared.core.data.remote.time.RemoteTimeRepository
import app.prefs.select
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.squareup.otto.Subscribe
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import app.ui.binding.ListFilterBinding
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.model.event.OrderListItemOptionChanged
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.CompletedOrderListEvent
import com.melvarel.agentapp.v3.common.service.myorders.MyOrder
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentFragment
import com.melvarel.agentapp.v3.component.order.list.content.common.OrderListItem
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlin.math.pow
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter

class CompletedOrderListFragment : OrderContentFragment<ListData, State>() {
    @Inject lateinit var viewModelFactory: CompletedOrderListViewModel.Factory

    @Inject lateinit var accountManager: AccountManager

    @Inject lateinit var myOrderManager: MyOrdersManager

    @Inject lateinit var remoteTimeRepository: RemoteTimeRepository

    /**
     * The tab and list last passed to updateContent; the next list update compares against it to
     * decide its second argument.
     */
    private var currentContent: ContentArgs? = null

    /**
     * Network-error retries counted since the last Success or refreshOrders call; it caps the
     * counted retries at three.
     */
    private var retryCount = 0

    val binding: ListFilterBinding by viewBinding<CompletedOrderListFragment, ListFilterBinding> { ListFilterBinding.bind(it.requireView()) }
    override val viewModel: CompletedOrderListViewModel by fragmentViewModel()

    override fun registerBus() {
        super.registerBus()
        bus.register(this)
    }

    override fun unregisterBus() {
        bus.unregister(this)
        super.unregisterBus()
    }

    /**
     * Pairs with observeRemoteTime in onResume, so the time listener is attached only between
     * resume and stop.
     */
    override fun onStop() {
        unobserveRemoteTime()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        observeRemoteTime()
        // refreshOrders also zeroes retryCount, so each resume starts a fresh retry budget.
        refreshOrders()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Selecting the stored tab before bindViewModel means the tab subscriptions first see the
        // restored tab, not the view model's default.
        restoreSelectedTab()
        this.observeOrders()
        this.bindViewModel()
    }

    override fun onContentReady() {
        binding.deliveredButton.setOnClickListener(DebouncedClickListener {
            viewModel.selectTab(CompletedOrderListTab.DELIVERED)
            true
        })
        binding.canceledButton.setOnClickListener(DebouncedClickListener {
            viewModel.selectTab(CompletedOrderListTab.CANCELED)
            true
        })
        binding.totalButton.setOnClickListener(DebouncedClickListener {
            viewModel.selectTab(CompletedOrderListTab.ALL)
            true
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_completed_order_list, container, false)

    override val listItemOption: OrderListItemOption get() = localConfig.completedOrderListItemOption

    fun getRecyclerView(): RecyclerView = binding.recyclerView

    @Subscribe
    fun onOrderListItemOptionChanged(event: OrderListItemOptionChanged.Completed) {
        applyOption(event.option)
    }

    override fun onClick(item: OrderListItem) {
        super.onClick(item)
        CompletedOrderListEvent.OrderClickEvent(item.order.id).send()
    }

    /**
     * Only called right after retryCount is incremented, so retry is at least 1; the double result
     * is truncated to an Int.
     */
    private fun calculateRetryDelay(retry: Int): Int {
        // 5, 10, 20, ... doubling per retry
        return (5 * 2.toDouble().pow(retry - 1)).toInt()
    }

    private fun restoreSelectedTab() {
        // Falls back to ALL when no tab has been stored yet.
        viewModel.selectTab(localConfig.lastCompletedOrderListTab ?: CompletedOrderListTab.ALL)
    }

    private fun refreshOrders() {
        retryCount = 0
        myOrderManager.refresh()
    }

    private fun postOrderListTab(tab: CompletedOrderListTab) {
        AppScreen.CompletedOrderList(tab).track(this)
    }

    private fun styleTabButtonState(button: Button, selected: Boolean) {
        button.background = ContextCompat.getDrawable(
            button.context,
            if (selected) R.drawable.bg_round_label_primary else R.drawable.bg_round_btn_label_primary
        )
        TextViewCompat.setTextAppearance(
            button,
            if (selected) R.style.TextAppearance_Vroong_ControlContentSecondary_Medium_14
            else R.style.TextAppearance_Vroong_ControlContentPrimary_Medium_14
        )
    }

    private fun observeRemoteTime() {
        remoteTimeRepository.addListener(binding.timeDiffWarningIndicator::updateTimeDiff)
        // Pushes the current remote time at once, so the indicator is correct before the first
        // listener callback.
        binding.timeDiffWarningIndicator.updateTimeDiff(remoteTimeRepository.remoteTime)
    }

    private fun unobserveRemoteTime() {
        remoteTimeRepository.removeListener(binding.timeDiffWarningIndicator::updateTimeDiff)
    }

    private fun observeOrders() {
        // The account is read once at creation; every list item's selected flag is computed
        // against it.
        val account = accountManager.requireAccount()
        myOrderManager.bindToLifecycle(this)
            .select { it.data }
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(onError = CrashReporter::invokeCrash, onNext = { (orders) ->
                val data = orders?.let {
                    ListData(
                        it.completed.map { order -> order.buildListItem(account) },
                        it.delivered.map { order -> order.buildListItem(account) },
                        it.canceled.map { order -> order.buildListItem(account) }
                    )
                }
                viewModel.updateData(data)
            })

        // A separate stream carries only the loading state, so loading changes reach the view
        // model apart from data changes.
        myOrderManager.bindToLifecycle(this)
            .select { it.async }
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(onError = CrashReporter::invokeCrash, onNext = { (async) ->
                viewModel.updateAsyncState(async)
            })
    }

    private fun bindViewModel(): Disposable {
        val model = viewModel
        model.selectSubscribe(State::resumed, State::async, uniqueOnly("async")) { resumed, async ->
            if (async is Fail && resumed) {
                val throwable = async.error
                // Counts as retryable only for a network error and while fewer than three retries
                // have been counted; a fourth network failure falls through with no delay.
                val isNetworkError =
                    ((throwable is ApiException && throwable.errorType == ApiException.ErrorType.NETWORK) || ApiErrorChecker.isNetworkError(
                        throwable
                    )) && retryCount < 3
                // Trace: first failure raises retryCount 0 to 1 and gives delay 5, second gives
                // 10, third gives 20, a fourth leaves delay null.
                var delay: Int? = null
                if (isNetworkError) {
                    retryCount++
                    delay = calculateRetryDelay(retryCount)
                }

                showErrorSnackbar(binding.contentFrame, async.error, {
                    refreshOrders()
                }, delay) {
                    myOrderManager.refresh()
                }
            } else {
                dismissErrorSnackbar()
            }
            // A successful load restores the full budget of three retries.
            if (async is Success) {
                retryCount = 0
            }
        }

        // Screen tracking fires only when resumed, but the tab is persisted and the buttons
        // restyled on every emission.
        model.selectSubscribe(State::tab, State::resumed) { tab, resumed ->
            if (resumed) {
                postOrderListTab(tab)
            }

            localConfig.lastCompletedOrderListTab = tab

            // Exactly one button is styled as selected, the one matching the current tab.
            styleTabButtonState(binding.deliveredButton, tab == CompletedOrderListTab.DELIVERED)
            styleTabButtonState(binding.canceledButton, tab == CompletedOrderListTab.CANCELED)
            styleTabButtonState(binding.totalButton, tab == CompletedOrderListTab.ALL)
        }

        model.selectSubscribe(State::tab, State::listData) { tab, content ->
            val prevArg = currentContent
            // A null listData makes list null, so the empty view stays hidden and updateContent
            // gets an empty list.
            val list = when (tab) {
                CompletedOrderListTab.DELIVERED -> content?.deliveredOrders
                CompletedOrderListTab.CANCELED -> content?.canceledOrders
                CompletedOrderListTab.ALL -> content?.totalOrders
            }
            binding.emptyView.visibility = if (list?.isEmpty() == true) View.VISIBLE else View.GONE

            // True only when the tab is unchanged, the previous content was non-null and the new
            // list is non-empty; switching tabs or emptying the list always passes false.
            updateContent(list.orEmpty(), prevArg?.tab == tab && prevArg?.content != null && list != null && list.isNotEmpty())
            ErrorReporter.debug("CompletedOrderList", "Item changed : ${list?.joinToString(", ", "[", "]", transform = { it.order.id.toString() })}")
            // Saved after updating, so the next emission compares against what is now displayed.
            currentContent = ContentArgs(tab, list)
        }

        return model.selectSubscribe(State::listData, State::async) { content, async ->
            binding.errorView.visibility = if (content == null && async is Fail) View.VISIBLE else View.GONE
            // The text is null unless async is a Fail.
            binding.errorText.text = (async as? Fail<*>)?.let { fail ->
                var message = getString(R.string.failed_to_load_data)
                val messageFromException = ErrorMessages.createMessage(fail.error, requireContext())
                // The generic message is kept, and the exception's message is added on a new line
                // only when it is not empty.
                if (messageFromException.isNotEmpty()) {
                    message = String.format("%s\n%s", message, messageFromException)
                }
                message
            }
        }
    }

    private data class ContentArgs(
        val tab: CompletedOrderListTab,
        val content: List<OrderListItem>?
    )

    /**
     * An item is marked selected when the account's partnerId equals the order's
     * monitoringPartnerId; its standard time is the order's last confirmed update time.
     */
    private fun MyOrder.buildListItem(account: Account) = OrderListItem(
        order = order,
        selected = (account.partnerId == order.monitoringPartnerId),
        standardTime = this.lastConfirmedUpdateTime
    )

    companion object
}
